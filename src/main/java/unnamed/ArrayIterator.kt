/*
 * Walks an array from front to back as an iterator; reading past the end throws
 * NoSuchElementException, and removal is refused.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val array: Array<T>) : MutableIterator<T> {

    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so a failed read leaves the position where it was.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
