/*
 * Holds a chain of context elements as a left-nested list, where each node pairs an earlier
 * context with the element added last. Lookups, removal and equality walk from the newest element
 * toward the leftmost one, while fold visits elements oldest first.
 */
package unnamed

import java.io.Serializable
import unnamed.ElementContext.Element

internal class CombinedContext(
    private val left: ElementContext,
    private val element: ElementContext.Element
) : ElementContext, Serializable {
    fun contains(element: Element): Boolean = get(element.key) == element

    fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The leftmost node is expected to be a single element, so this cast ends the
                // walk.
                return contains(next as Element)
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override operator fun <E : Element> get(key: ElementContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: ElementContext.Key<*>): ElementContext {
        // If this node's element has the key, dropping it leaves just left. Otherwise removal
        // recurses into left, and the node is reused when nothing changed or collapses to the lone
        // element when left became empty.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the outermost node counts its own element plus at least one on the
        // left; for ((a,b),c) the loop adds one and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
