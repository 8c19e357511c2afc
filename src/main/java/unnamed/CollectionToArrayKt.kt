/*
 * Copies a collection into an Object array while allowing its reported size and its iterator to
 * disagree. Both functions allocate from the reported size, keep reading while the iterator has
 * elements, grow by about half when full, and trim when fewer elements arrive. copyToArray fills
 * the caller's array when it is large enough and writes a null after the last element.
 */
package unnamed

/**
 * A shared result for empty input, so no array is allocated each time.
 */
private val EMPTY_ARRAY = emptyArray<Any?>()

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection yielded more elements than its size reported: grow by about half
                    var newSize = i * 3 + 1 ushr 1
                    // For i = 10, newSize = 31 ushr 1 = 15. When i * 3 + 1 overflows, the ushr
                    // reads it as unsigned and the result can drop to i or below, so the size is
                    // clamped to Int.MAX_VALUE - 2.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Size 5 with only 3 elements read gives an array of length 3.
                    return result.copyOf(i)
                }
            }
        }
    }
    // Reached for size 0, or when the iterator is empty although size was not.
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    var i = 0
    if (size == 0) {
        // An empty source leaves a null in the first slot to mark the end.
        if (array.size > 0)
            array[0] = null
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // The caller's array is used if it fits; otherwise a new array of its component type
            // is created by reflection.
            var result = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection yielded more elements than its size reported: grow by about half
                    var newSize = i * 3 + 1 ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Null-terminate when the caller's array was filled in place
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
        // A non-zero size but an empty iterator is handled like an empty collection.
        if (array.size > 0)
            array[0] = null
    }
    return array
}
