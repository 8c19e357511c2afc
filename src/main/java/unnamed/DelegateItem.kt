/*
 * createViewHolder wraps each inflated row view, so subclasses only supply getLayout and bind.
 */
package unnamed

import android.view.View
import com.xwray.groupie.Item

/**
 * Base for the list rows; each binds through a plain DelegateViewHolder around the inflated view.
 */
abstract class DelegateItem : Item<DelegateViewHolder>() {
    override fun createViewHolder(itemView: View): DelegateViewHolder
        = DelegateViewHolder(itemView)

}
