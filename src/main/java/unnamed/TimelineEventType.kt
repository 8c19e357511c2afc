/*
 * Maps timeline event codes to a title string and an icon resource, with NONE as the fallback for
 * anything unrecognised.
 */
package unnamed

import com.dalrelio.booparent.R

/**
 * Timeline event types.
 */
enum class TimelineEventType(val code: String, val titleRes: Int, val iconRes: Int) {
    /**
     * NONE reuses the diaper title and icon, so an unknown event still renders something.
     */
    NONE("", R.string.change, R.drawable.ic_couche_timeline),
    DIAPER("1", R.string.change, R.drawable.ic_couche_timeline),
    POTTY("2", R.string.potty_timeline, R.drawable.ic_potty_timeline),
    TOILET("3", R.string.toilettes_timeline, R.drawable.ic_wc_timeline);

    companion object {
        /**
         * Null, empty or unmatched codes such as "9" all give NONE.
         */
        fun fromCode(code: String?): TimelineEventType = when {
            code.isNullOrEmpty() -> NONE
            else -> values().firstOrNull { it.code == code } ?: NONE
        }
    }
}
