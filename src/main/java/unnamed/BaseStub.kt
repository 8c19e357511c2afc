package unnamed

/**
 * Open so it can be subclassed. It adds nothing to Any.
 */
internal open class BaseStub : Any()
