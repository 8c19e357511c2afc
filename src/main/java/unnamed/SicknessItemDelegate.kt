package unnamed

import android.view.View

/**
 * Base for sickness rows; each binds through a plain DelegateViewHolder around the inflated view.
 */
abstract class SicknessItemDelegate : BaseItemAdapter<DelegateViewHolder>() {
    override fun createViewHolder(itemView: View): DelegateViewHolder
        = DelegateViewHolder(itemView)

}
