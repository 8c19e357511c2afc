/*
 * Binds one Sickness to a recycled row of the health list and forwards row actions to a
 * SicknessListener. Each bind looks up its views again, fills the text from formatted string
 * resources, hides optional parts that have no value, and replaces the click listeners.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Sickness

class SicknessItem(
    private val context: Context?,
    val sickness: Sickness,
    val sicknessListener: SicknessListener
) : DelegateItem() {

    override fun bind(viewHolder: DelegateViewHolder, position: Int) {
        val sicknessName = viewHolder.containerView.findViewById<TextView>(R.id.sickness_name)
        val sicknessDescription = viewHolder.containerView.findViewById<TextView>(R.id.sickness_description)
        val sicknessTreatment = viewHolder.containerView.findViewById<TextView>(R.id.sickness_treatment)
        val sicknessStartingDate = viewHolder.containerView.findViewById<TextView>(R.id.sickness_starting_date)
        val sicknessEndDate = viewHolder.containerView.findViewById<TextView>(R.id.sickness_end_date)
        val deleteButton = viewHolder.containerView.findViewById<ImageView>(R.id.action_delete_sickness)
        val modifyButton = viewHolder.containerView.findViewById<ImageView>(R.id.action_modify_sickness)

        sicknessName.text = context?.getString(R.string.name_allergie, sickness.name)
        sicknessStartingDate.text = context?.getString(R.string.sickness_start, sickness.begin?.getDateAsString()?.capitalize())

        // Both branches set the visibility because the row view is reused, and an earlier bind may
        // have hidden or shown it.
        if (sickness.description.isNullOrEmpty()) {
            sicknessDescription.visibility = View.GONE
        } else {
            sicknessDescription.visibility = View.VISIBLE
            sicknessDescription.text = context?.getString(R.string.description_allergie, sickness.description)
        }

        if (sickness.treatment.isNullOrEmpty()) {
            sicknessTreatment.visibility = View.GONE
        } else {
            sicknessTreatment.visibility = View.VISIBLE
            sicknessTreatment.text = context?.getString(R.string.treatment_allergie, sickness.treatment)

        }

        // The end date row shows only when end is non-null, and it is set to GONE otherwise for
        // the same reuse reason.
        if (sickness.end != null) {
            sicknessEndDate.visibility = View.VISIBLE
            sicknessEndDate.text = context?.getString(
                R.string.sickness_end,
                sickness.end?.getDateAsString()?.capitalize()

            )
        } else {
            sicknessEndDate.visibility = View.GONE
        }
        // Listeners are set on every bind, so a reused row reports the sickness bound now and not
        // an earlier one. A delete passes only the id, while an edit passes the whole object.
        deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sicknessListener.onSicknessDeleted(sickness.id)
            }

        })
        modifyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sicknessListener.onSicknessEdited(sickness)
            }

        })
    }

    @LayoutRes
    override fun getLayout(): Int = R.layout.item_health_sickness_body
}
