/*
 * Maps each stored supply integer to a display label and a timeline icon; only diapers and milk
 * have icons of their own.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.dalrelio.booparent.R

/**
 * Kinds of missing supply (Supply.value).
 */
enum class SupplyType(val value: Int, val label: String, @DrawableRes val iconRes: Int) {
    OTHER(0, "Autre fourniture", R.drawable.ic_supply_timeline),
    DIAPERS(1, "Couches", R.drawable.ic_couche_timeline),
    WIPES(2, "Lingettes", R.drawable.ic_supply_timeline),
    CREAM(3, "Crème pour le change", R.drawable.ic_supply_timeline),
    CLOTHES(4, "Vêtements de rechange", R.drawable.ic_supply_timeline),
    MILK(5, "Lait", R.drawable.ic_baby_bottle);

    companion object {
        /**
         * Any unmatched value, such as 9 or -1, falls back to OTHER instead of failing.
         */
        fun fromValue(value: Int): SupplyType = values().firstOrNull { it.value == value } ?: OTHER
    }
}
