/*
 * Capitalizes a string's first character with the default locale; formatForDisplay applies the
 * same rule unchanged.
 */
package unnamed

import java.util.Locale

object StringUtils {

    /**
     * Upper-cases the first character only, for example "léa" gives "Léa".
     */
    fun capitalize(value: String): String =
        value.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    fun formatForDisplay(value: String): String = capitalize(value)
}
