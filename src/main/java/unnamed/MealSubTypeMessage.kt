/*
 * Maps a meal subtype code to its icon, and fromCode falls back to NONE for unknown codes.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.dalrelio.booparent.R

/**
 * Subtypes of a MEAL event (Event.subType).
 */
enum class MealSubTypeMessage(val code: Int, @DrawableRes val iconRes: Int) {
    NONE(0, R.drawable.ic_meal_timeline),
    LUNCH(1, R.drawable.ic_meal_timeline),
    /**
     * The three snack ratings share one icon, and NONE shares LUNCH's icon, so the icon alone
     * cannot tell them apart.
     */
    SNACK_GOOD(2, R.drawable.ic_snack_timeline),
    SNACK_AVERAGE(3, R.drawable.ic_snack_timeline),
    SNACK_BAD(4, R.drawable.ic_snack_timeline),
    BABY_BOTTLE(5, R.drawable.ic_baby_bottle);

    companion object {
        fun fromCode(code: Int): MealSubTypeMessage = values().firstOrNull { it.code == code } ?: NONE
    }
}
