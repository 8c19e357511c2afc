/*
 * An ElementContext holding nothing: every get returns null, fold hands back its initial value
 * untouched, and minusKey returns this same object.
 */
package unnamed

import java.io.Serializable

// Context without any elements
object EmptyCoroutineContext : ElementContext, Serializable {
    override fun <E : ElementContext.Element> get(key: ElementContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, ElementContext.Element) -> R): R = initial
    override fun minusKey(key: ElementContext.Key<*>): ElementContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
