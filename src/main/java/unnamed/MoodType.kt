/*
 * Links each stored numeric mood id to an icon and a label resource, and turns ids back into moods
 * with fromId.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrelio.booparent.R

enum class MoodType(val id: Int, @DrawableRes val iconRes: Int, @StringRes val labelRes: Int) {

    /**
     * NONE reuses the happy label but has its own icon.
     */
    NONE(0, R.drawable.boo, R.string.mood_happy),
    HAPPY(1, R.drawable.mood_happy, R.string.mood_happy),
    QUIET(2, R.drawable.mood_quiet, R.string.mood_quiet),
    SAD(3, R.drawable.mood_sad, R.string.mood_sad),
    TIRED(4, R.drawable.mood_tired, R.string.mood_tired),
    GROUCHY  (5, R.drawable.mood_grunchy, R.string.mood_grouchy),
    SICK (6, R.drawable.mood_sick, R.string.mood_sick),
    WAG (7, R.drawable.mood_wag, R.string.mood_wag),
    ANGRY (8, R.drawable.mood_angry, R.string.mood_angry);

    companion object {
        /**
         * Linear scan in declaration order; an id with no match, such as 42, yields NONE.
         */
        fun fromId(id: Int): MoodType {
            var result = NONE
            for (e in values()) {
                if (e.id == id) {
                    result = e
                    break
                }
            }
            return result
        }
    }

}
