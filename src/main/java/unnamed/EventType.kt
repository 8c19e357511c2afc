/*
 * Maps each Event.type code to a title string and a timeline icon. fromCode turns a stored code
 * back into its entry.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrelio.booparent.R

/**
 * Timeline event types; value is Event.type. The night and last-night entries are built on the
 * phone from the presences (ChildViewModel.buildEvents).
 */
enum class EventType(val value: Int, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * Codes run without gaps from 0 to 18, and 0 doubles as the fallback for unknown codes.
     */
    NONE(0, R.string.event, R.drawable.ic_event_timeline),
    PICTURE(1, R.string.picture, R.drawable.ic_picture_timeline),
    VIDEO(2, R.string.video, R.drawable.ic_video_timeline),
    ACTIVITY(3, R.string.event_label_activity, R.drawable.ic_activity_timeline),
    /**
     * The custom activity kinds keep the generic event title instead of the activity label that
     * ACTIVITY and GROUPED_ACTIVITY use.
     */
    ACTIVITY_CUSTOM(4, R.string.event, R.drawable.ic_activity_timeline),
    GROUPED_ACTIVITY(5, R.string.event_label_activity, R.drawable.ic_activity_timeline),
    GROUPED_ACTIVITY_CUSTOM(6, R.string.event, R.drawable.ic_activity_timeline),
    MEAL(7, R.string.event_label_meal, R.drawable.ic_meal_timeline),
    CARE(8, R.string.event_label_care, R.drawable.ic_care_timeline),
    CHANGE(9, R.string.change, R.drawable.ic_couche_timeline),
    SLEEP(10, R.string.event_label_sleep, R.drawable.ic_sleep_timeline),
    WAKE_UP(11, R.string.event_label_wake_up, R.drawable.ic_wake_up_timeline),
    // Back after a pause in the same day.
    RESUME(12, R.string.event_label_resume, R.drawable.ic_arrival_timeline),
    /**
     * Shares its icon with RESUME, so only the title tells them apart on screen.
     */
    ARRIVAL(13, R.string.event_label_arrival, R.drawable.ic_arrival_timeline),
    DEPARTURE(14, R.string.event_label_departure, R.drawable.ic_departure_timeline),
    /**
     * The last-night and night pairs share titles and icons, so only the code separates them.
     */
    LAST_NIGHT_ARRIVAL(15, R.string.event_label_night_arrival, R.drawable.ic_night_timeline),
    LAST_NIGHT_DEPARTURE(16, R.string.event_label_night_departure, R.drawable.ic_night_timeline),
    NIGHT_ARRIVAL(17, R.string.event_label_night_arrival, R.drawable.ic_night_timeline),
    NIGHT_DEPARTURE(18, R.string.event_label_night_departure, R.drawable.ic_night_timeline);

    /**
     * fromCode(13) returns ARRIVAL and fromCode(99) returns NONE, after a linear scan of values.
     */
    companion object {
        /**
         * Unknown codes return NONE.
         */
        fun fromCode(code: Int): EventType = values().firstOrNull { it.value == code } ?: NONE
    }
}
