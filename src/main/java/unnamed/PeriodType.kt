/*
 * Maps the day numbers 1 to 7 used in weekly schedules to weekdays with French labels. Unlike
 * Calendar.DAY_OF_WEEK, Monday is 1 here.
 */
package unnamed

/**
 * Days of a planning week, 1 (Monday) to 7 (Sunday).
 */
enum class PeriodType(val value: Int, val label: String) {
    MONDAY(1, "Lundi"),
    TUESDAY(2, "Mardi"),
    WEDNESDAY(3, "Mercredi"),
    THURSDAY(4, "Jeudi"),
    FRIDAY(5, "Vendredi"),
    SATURDAY(6, "Samedi"),
    SUNDAY(7, "Dimanche");

    companion object {
        /**
         * Throws NoSuchElementException outside 1..7.
         */
        fun fromValue(value: Int): PeriodType = values().first { it.value == value }
    }
}
