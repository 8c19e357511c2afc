/*
 * Maps the subtypes of ACTIVITY events to fixed titles and one shared icon.
 */
package unnamed

import com.dalrelio.booparent.R

/**
 * Subtypes of an ACTIVITY event (Event.subType), with the text shown as the row title.
 */
enum class ActivityTypeMessage(val code: Int, val message: CharSequence) {
    NONE(0, "Activité"),
    SONGS(1, "Comptines"),
    MOTOR_SKILLS(2, "Motricité"),
    PAINTING(3, "Peinture"),
    READING(4, "Lecture"),
    OUTDOOR(5, "Sortie");

    /**
     * Every subtype returns the same icon.
     */
    val iconRes: Int get() = R.drawable.ic_activity_timeline

    companion object {
        /**
         * Unknown codes fall back to NONE, so code 9 shows the generic title.
         */
        fun fromCode(code: Int): ActivityTypeMessage = values().firstOrNull { it.code == code } ?: NONE
    }
}
