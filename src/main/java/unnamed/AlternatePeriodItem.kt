package unnamed

import android.content.Context
import android.widget.TextView
import com.dalrelio.booparent.R
import java.util.Date

class AlternatePeriodItem(
    val context: Context?,
    val startinDate: Date,
    val endingDate: Date,
    val enumAlternateType: RepeatPeriod,
    val position: Int)
    : SicknessItemDelegate(), ExpandableToggleListener
{
    private lateinit var expandableGroup: ExpandableGroup
    // Must be called before the item is clicked, or the lateinit read in the click listener
    // throws.
    override fun setOnToggleListener(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun bind(viewHolder: DelegateViewHolder, index: Int) {
        val formattedStartTv = viewHolder.containerView.findViewById<TextView>(R.id.begin_date)
        val formattedEndtTv = viewHolder.containerView.findViewById<TextView>(R.id.end_date)
        val planningTypeTv = viewHolder.containerView.findViewById<TextView>(R.id.periode_type)
        val alternateNumberTv = viewHolder.containerView.findViewById<TextView>(R.id.alternate)

        viewHolder.containerView.setOnClickListener {
            expandableGroup.toggle()
        }

        formattedStartTv.text = formatAlertDate(startinDate).toDisplayString()
        formattedEndtTv.text = formatAlertDate(endingDate).toDisplayString()
        planningTypeTv.setText(PlanningType.ALTERNATE.getLabelRes())
        // Only MONTH uses month wording. Every other RepeatPeriod value gets the week text.
        if(enumAlternateType == RepeatPeriod.MONTH) {
            // With a null context the text is set to null, so the view shows nothing.
            alternateNumberTv.text = context?.getString(R.string.alternate_mode_month, position.toString())
        } else {
            alternateNumberTv.text = context?.getString(R.string.alternate_mode_week, position.toString())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_period_alternate_header
    }
}
