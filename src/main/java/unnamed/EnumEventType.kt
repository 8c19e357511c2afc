/*
 * Maps a push id to its notification title and icon. After NONE, the ids rise in steps of 10 from
 * 100.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrelio.booparent.R

/**
 * Push "type" ids, with the notification title and large icon of each. 110 is a message from a
 * childminder in the search chat.
 */
enum class EnumEventType(val id: Int, @DrawableRes val iconResId: Int, @StringRes val titleResId: Int) {
    NONE(0, R.drawable.ic_notif, R.string.event),
    MESSAGE(100, R.drawable.ic_notif, R.string.nanny_message),
    SEARCH_MESSAGE_FROM_PARENT(110, R.drawable.ic_notif, R.string.nanny_search),
    BILLING_AVAILABLE(120, R.drawable.ic_notif_billing, R.string.billing_available),
    SUPPLY_AVAILABLE(130, R.drawable.ic_supply_timeline, R.string.supply_missing);

    /**
     * findById scans values in order: 120 gives BILLING_AVAILABLE, while 999 and 0 both give NONE,
     * so the two cannot be told apart.
     */
    companion object {
        /**
         * Unknown ids return NONE.
         */
        fun findById(id: Int): EnumEventType = values().firstOrNull { it.id == id } ?: NONE
    }
}
