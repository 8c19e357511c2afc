package unnamed

/**
 * Adds nothing; EmptyBase extends it.
 */
open class BaseDelegate
