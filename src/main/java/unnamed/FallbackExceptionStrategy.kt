package unnamed

/**
 * Adds no overrides, so it behaves exactly as DirectThrowableSuppressor.
 */
open class FallbackExceptionStrategy : DirectThrowableSuppressor()
