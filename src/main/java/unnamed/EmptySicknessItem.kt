/*
 * Inflates item_health_sickness_empty and wires its add action to the listener. position is
 * ignored, since the row looks the same wherever it sits.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.dalrelio.booparent.R

/**
 * Delegate row for an empty sickness list. Its add action only calls sicknessListener.onSicknessAdded().
 */
class EmptySicknessItem(val sicknessListener: SicknessListener) : DelegateItem() {
    override fun getLayout(): Int
        = R.layout.item_health_sickness_empty

    override fun bind(viewHolder: DelegateViewHolder, position: Int) {
        // The click listener is set again on every bind and replaces the previous one.
        viewHolder.containerView.findViewById<TextView>(R.id.action_add_sickness).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                  // The clicked view is not used, and each tap makes one call with no guard
                  // against repeated taps.
                  sicknessListener.onSicknessAdded()
                }
            })
    }


}
