/*
 * Exposes an array as an Iterator backed by ArrayIterator.
 */
package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
