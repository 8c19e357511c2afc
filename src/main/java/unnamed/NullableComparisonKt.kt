/*
 * Null-aware comparison that puts null before any non-null value and otherwise uses natural
 * ordering.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
public inline fun <T : Comparable<*>> T?.compareNullable(other: T?): Int {
    if (this === other) return 0
    if (this == null) return -1
    if (other == null) return 1
    return (this as Comparable<Any>).compareTo(other)
}
