package unnamed

/**
 * Adds no overrides, so it behaves exactly as ExceptionStrategy.
 */
open class FallbackExceptionStrategy : ExceptionStrategy()
