/*
 * Small runtime helpers: one shared ThrowableSuppressor, an empty list typed List<Nothing> so it
 * fits any element type, a read-only Collection view of an array, and a progression whose
 * emptiness depends on its direction.
 */
package unnamed

object SuppressedExceptionStrategy {
    @JvmField
    val instance: ThrowableSuppressor = FallbackExceptionStrategy()
}

internal val EmptyList: List<Nothing> = kotlin.collections.emptyList()

/**
 * Wraps the array without copying it; toArray copies unless it is varargs already of Array<Any?>.
 */
internal class ArrayAsCollection<T>(val values: Array<out T>, val isVarargs: Boolean) : Collection<T> {
    override val size: Int get() = values.size
    override fun isEmpty(): Boolean = values.isEmpty()
    override fun contains(element: T): Boolean = values.contains(element)
    override fun containsAll(elements: Collection<T>): Boolean = elements.all { contains(it) }
    override fun iterator(): Iterator<T> = values.iterator()
    fun toArray(): Array<out Any?> = values.copyToArrayOfAny(isVarargs)
}

/**
 * Progression from first to last by step.
 */
open class IntProgressionBase(private val first: Int, private val last: Int, val step: Int) {
    fun first(): Int = first
    fun last(): Int = last
    /**
     * Step 2 from 5 to 3 is empty; step -1 from 5 to 3 is not, because it counts down.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
