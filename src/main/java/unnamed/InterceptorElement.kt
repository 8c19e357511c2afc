/*
 * Its companion object serves as its key, so removed[InterceptorElement] looks it up.
 */
package unnamed

interface InterceptorElement : ElementContext.Element {
    companion object Key : ElementContext.Key<InterceptorElement>
}
