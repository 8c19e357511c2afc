/*
 * Maps integer codes to repeat periods, and fromCode scans the entries and returns NONE for any
 * unmatched code, such as 7.
 */
package unnamed

enum class RepeatPeriod(val code: Int) {
    NONE(0),
    WEEK(1),
    MONTH(2);

    companion object {
        fun fromCode(code: Int): RepeatPeriod {
            var repeatPeriod = NONE
            for (value in RepeatPeriod.values())
                if (value.code == code) {
                    repeatPeriod = value
                    break
                }
            return repeatPeriod
        }
    }
}
