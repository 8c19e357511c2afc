/*
 * Header row for an alternating planning period. bind shows the start and end dates in short form,
 * the ALTERNATE planning label and how often the pattern alternates. A tap toggles the
 * ExpandableGroup passed in through setExpandableGroup.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import com.dalrelio.booparent.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import java.util.Date

/**
 * periodicity is inserted into the alternate string as text, so 2 with WEEK formats
 * alternate_mode_week with "2".
 */
class AlternatePeriodHeader(
    val context: Context?,
    val startingDate: Date,
    val endingDate: Date,
    val enumAlternateType: RepeatPeriod,
    val periodicity: Int)
    : DelegateItem(), ExpandableItem
{
    private lateinit var expandableGroup: ExpandableGroup
    // Must be called before the item is clicked, or the lateinit read in the click listener
    // throws.
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun bind(viewHolder: DelegateViewHolder, index: Int) {
        val formattedStartTv = viewHolder.containerView.findViewById<TextView>(R.id.begin_date)
        val formattedEndTv = viewHolder.containerView.findViewById<TextView>(R.id.end_date)
        val planningTypeTv = viewHolder.containerView.findViewById<TextView>(R.id.periode_type)
        val alternateNumberTv = viewHolder.containerView.findViewById<TextView>(R.id.alternate)

        // The listener is set on every bind, so a reused view always toggles this item's own
        // group.
        viewHolder.containerView.setOnClickListener {
            expandableGroup.onToggleExpanded()
        }

        // Both dates go through the same short format.
        formattedStartTv.text = startingDate.getDateASStringInSmallFormat()
        formattedEndTv.text = endingDate.getDateASStringInSmallFormat()
        planningTypeTv.setText(PlanningType.ALTERNATE.labelRes)
        // Only MONTH uses month wording. Every other RepeatPeriod value gets the week text.
        if(enumAlternateType == RepeatPeriod.MONTH) {
            // With a null context the text is set to null, so the view shows nothing.
            alternateNumberTv.text = context?.getString(R.string.alternate_mode_month, periodicity.toString())
        } else {
            alternateNumberTv.text = context?.getString(R.string.alternate_mode_week, periodicity.toString())
        }
    }

    // The four TextViews that bind looks up must exist in this layout; otherwise findViewById
    // returns null and setting the text throws.
    override fun getLayout(): Int {
        return R.layout.item_period_alternate_header
    }
}
