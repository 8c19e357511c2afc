package unnamed

/** Wraps this array in an [ArrayAsCollection] that is not marked as varargs. */
public fun <T> Array<out T>.asCollection(): Collection<T> = ArrayAsCollection(this, isVarargs = false)

/** Returns an empty list represented by an object. */
public fun <T> emptyList(): List<T> = EmptyList

/**
 * If this list is empty returns empty list, if it has one element returns list containing this element,
 * otherwise returns this list itself.
 */
public fun <T> List<T>.optimizeReadOnlyList(): List<T> =
    when (size) {
        0 -> emptyList()
        // A single element is placed in a new list. Longer lists are returned as is, not copied.
        1 -> listOf(this[0])
        else -> this
    }
