package unnamed

/**
 * Adds [exception] to the list of exceptions that were suppressed by this exception.
 */
public fun Throwable.addSuppressed(exception: Throwable) {
    // Self-suppression is skipped, since Throwable.addSuppressed throws IllegalArgumentException
    // for it.
    if (this !== exception) {
        SuppressedExceptionStrategy.instance.addSuppressedException(this, exception)
    }
}
