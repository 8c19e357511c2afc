/*
 * Wraps MoodType values in a fixed display order, reads the label and icon from the wrapped
 * MoodType, and maps a MoodType back to its entry.
 */
package unnamed

/**
 * The moods a parent can pick, in display order; label and icon come from the MoodType.
 */
enum class MoodDisplay(val moodType: MoodType) {
    HAPPY(MoodType.HAPPY),
    QUIET(MoodType.QUIET),
    SAD(MoodType.SAD),
    TIRED(MoodType.TIRED),
    GROUCHY(MoodType.GROUCHY),
    SICK(MoodType.SICK),
    WAG(MoodType.WAG),
    ANGRY(MoodType.ANGRY);

    /**
     * Read through on each access, so no resource id is stored twice.
     */
    val labelRes: Int get() = moodType.labelRes
    val iconRes: Int get() = moodType.iconRes

    companion object {
        /**
         * MoodType.NONE has no entry of its own; it shows as HAPPY, whose label it shares.
         */
        fun fromMoodType(moodType: MoodType): MoodDisplay = values().firstOrNull { it.moodType == moodType } ?: HAPPY
    }
}
