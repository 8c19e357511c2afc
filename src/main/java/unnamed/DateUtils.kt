package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    private val defaultDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    /**
     * Retourne le premier caractere d'une chaine de caractere
     */
    fun firstCharacter(value: String?): String {
        // Null and empty both give ""; otherwise one UTF-16 unit, so a surrogate pair is split.
        return if (value == null || value.isEmpty()) {
            ""
        } else value.substring(0, 1)
    }

}
