package unnamed

/**
 * Appends all elements of the given [elements] iterable to this [MutableCollection].
 */
fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    return if (elements is Collection<T>) this.addAll(elements)
    else elements.filter { this.add(it) }.isNotEmpty()
}
