/*
 * Inline Int helpers for a descending range (5 downTo 2 gives 5, 4, 3, 2) and for picking the
 * larger or smaller value.
 */
package unnamed

public inline infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

public inline fun Int.maxInt(value: Int): Int {
    return if (this >= value) this else value
}

public inline fun Int.minInt(value: Int): Int {
    return if (this <= value) this else value
}
