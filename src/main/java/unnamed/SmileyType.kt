/*
 * Maps reaction codes to emoticon drawables.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.dalrelio.booparent.R

/**
 * The parent's reaction to an event: codes 1 to 5, in the order of the emoticon popup; 0 is none.
 */
enum class SmileyType(val code: Int, @DrawableRes val drawableRes: Int) {
    HAPPY(1, R.drawable.mood_happy),
    QUIET(2, R.drawable.mood_quiet),
    TIRED(3, R.drawable.mood_tired),
    SAD(4, R.drawable.mood_sad),
    ANGRY(5, R.drawable.mood_angry);

    companion object {
        /**
         * Unknown codes, 0 included, fall back to HAPPY, so this method cannot tell no reaction
         * apart from HAPPY.
         */
        fun fromCode(code: Int): SmileyType = values().firstOrNull { it.code == code } ?: HAPPY
    }
}
