package unnamed

public class IntRange
public constructor(start: Int, endInclusive: Int) :
    IntProgressionBase(start, endInclusive, 1) {

    // All empty ranges are equal whatever their bounds, so (1, 0) equals (5, 2).
    public override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first() == other.first() && last() == other.last())
    }

    // Every empty range hashes to -1, which matches equals. For example, first() 2 and last() 5 give
    // 31*2+5 = 67.
    public override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first() + last()

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    public override fun isEmpty(): Boolean = first() > last()

    public override fun toString(): String = "${first()}..${last()}"
}
