/*
 * Serializable two-value holder whose toString gives (first, second).
 */
package unnamed

import java.io.Serializable

data class Pair<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
}
