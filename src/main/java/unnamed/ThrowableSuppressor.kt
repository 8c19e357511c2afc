/*
 * Records one exception as suppressed by another through Throwable.addSuppressed, invoked by
 * reflection so the same code runs where the runtime lacks that method; the class is open so
 * another strategy can override it.
 */
package unnamed

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // Without addSuppressed, ThrowableMethods.addSuppressed is null and this call does nothing.
        ThrowableMethods.addSuppressed?.invoke(cause, exception)
    }

    /**
     * The reflective lookup runs once, on first access to this object.
     */
    private object ThrowableMethods {
        @JvmField
        val addSuppressed: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Needs exactly one Throwable parameter, so no other addSuppressed signature matches.
            addSuppressed = throwableMethods
                .find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            // getSuppressed is looked up as well; the result is not kept.
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
