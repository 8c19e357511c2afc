package unnamed

import java.io.Serializable
import unnamed.ElementContext as CoroutineContext

// Context without any elements
object EmptyCoroutineContext : CoroutineContext, Serializable {
    /**
     * Holds no elements, so get always returns null, fold returns initial unchanged, and minusKey
     * returns this.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
