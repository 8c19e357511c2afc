package unnamed

import java.lang.reflect.Method

open class gn3 {
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // When addSuppressed was not found, a.a is null and this call does nothing.
        a.a?.invoke(cause, exception)
    }

    /**
     * The reflective lookup runs once, on first access to this object.
     */
    private object a {
        @JvmField
        val a: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            a = throwableMethods
                .find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            // getSuppressed is looked up as well; the result is not kept.
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
