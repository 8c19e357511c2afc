/*
 * Returns the same array when it is varargs and its runtime class is already Array<Any?>,
 * otherwise copies it into one; also builds single-element lists.
 */
package unnamed

import java.util.Arrays

fun <T> Array<T>.copyToArrayOfAny(isVarargs: Boolean): Array<out Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java) this else Arrays.copyOf(this, size, Array<Any?>::class.java)

fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)
