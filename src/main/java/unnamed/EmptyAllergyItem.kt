/*
 * Binds only the add action of the empty health layout to the listener. The row has no other views
 * to fill.
 */
package unnamed

import android.widget.TextView
import com.dalrelio.booparent.R

/**
 * Placeholder row for an empty list. Its add button reports onAllergyAdded.
 */
class EmptyAllergyItem(val allergyListener: AllergyListener) : DelegateItem() {
    override fun getLayout(): Int = R.layout.item_health_global_empty

    override fun bind(viewHolder: DelegateViewHolder, position: Int) {
        val actionAdd = viewHolder.containerView.findViewById<TextView>(R.id.action_add_global)
        // Set on every bind, replacing the earlier listener, so a recycled row fires once per tap.
        actionAdd.setOnClickListener {
            allergyListener.onAllergyAdded()
        }
    }

}
