package unnamed

/**
 * Open so it can be subclassed. It adds nothing to BaseObject.
 */
internal open class BaseStub : BaseObject()
