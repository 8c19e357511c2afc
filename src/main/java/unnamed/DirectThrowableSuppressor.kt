/*
 * Fulfils the ThrowableSuppressor hook by attaching exception straight to cause as a suppressed
 * throwable.
 */
package unnamed

open class DirectThrowableSuppressor : ThrowableSuppressor() {
    /**
     * Throwable.addSuppressed throws IllegalArgumentException when both arguments are the same
     * object.
     */
    override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
