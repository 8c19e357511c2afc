package unnamed

/**
 * Adds no overrides, so it behaves exactly as ThrowableSuppressor2.
 */
open class FallbackExceptionStrategy : ThrowableSuppressor2()
