/*
 * A key-indexed set of elements: a lone Element is a context that holds only itself, and plus
 * merges two contexts so that a right-hand element replaces any left element with the same key.
 */
package unnamed

interface ElementContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    /**
     * For example, [A, I] + B removes B's key (none is present), finds interceptor I, leaves A,
     * and builds ((A, B), I). Adding an empty context returns this unchanged.
     */
    operator fun plus(context: ElementContext): ElementContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // When removing the key empties the accumulator, the element stands alone instead
                // of being wrapped.
                if (removed === EmptyCoroutineContext) element else {
                    // make sure interceptor is always last in the context (and thus is fast to get when present)
                    val interceptor = removed[InterceptorElement]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(InterceptorElement)
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
    fun minusKey(key: Key<*>): ElementContext
    interface Key<E : Element>
    interface Element : ElementContext {
        val key: Key<*>

        override fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key leaves EmptyCoroutineContext.
         */
        override fun minusKey(key: Key<*>): ElementContext =
            if (this.key == key) EmptyCoroutineContext else this
    }

}
