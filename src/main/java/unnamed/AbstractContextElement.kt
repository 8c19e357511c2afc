package unnamed

/**
 * Helper to get rid of boilerplate for simple [ElementContext.Element] implementations.
 */
public abstract class AbstractContextElement(public override val key: ElementContext.Key<*>) : ElementContext.Element
