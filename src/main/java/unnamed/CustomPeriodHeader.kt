/*
 * Renders the header row for a custom planning period. It shows both dates in short format and the
 * custom type label, and a tap anywhere on the row expands or collapses its group.
 */
package unnamed

import android.widget.TextView
import com.dalrelio.booparent.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import java.util.Date

class CustomPeriodHeader(private val startingDate: Date, private val endingDate: Date) : Item(),
        ExpandableItem {

    /**
     * The owning ExpandableGroup supplies this through setExpandableGroup. Bind's click listener
     * reads it only when the row is tapped, so a header that was never added to a group throws at
     * that moment.
     */
    private lateinit var expandableGroup: ExpandableGroup


    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.item_period_custom_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val beginDate: TextView = viewHolder.containerView.findViewById(R.id.begin_date)
        val endDate: TextView = viewHolder.containerView.findViewById(R.id.end_date)
        val periodeType: TextView = viewHolder.containerView.findViewById(R.id.periode_type)

        viewHolder.containerView.setOnClickListener {
            expandableGroup.onToggleExpanded()
        }

        // Both dates are shown in the short format.
        beginDate.text = startingDate.getDateASStringInSmallFormat()
        endDate.text= endingDate.getDateASStringInSmallFormat()
        periodeType.setText(PlanningType.CUSTOM.labelRes)
    }
}
