/*
 * Binds one allergy or disease record into a shared health row layout for a delegate-based list.
 * bind looks up the row's views and fills the name. It hides the description and treatment rows
 * when they are empty. Delete and edit taps go to the listener: deletion passes only the record's
 * id, and editing passes the whole record.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.AppAllergiesDisease

class AllergyItem(
    private val context: Context?,
    val appAllergiesDisease: AppAllergiesDisease,
    val allergyListener: AllergyListener
) : DelegateItem() {
    override fun bind(viewHolder: DelegateViewHolder, position: Int) {
        val healthName = viewHolder.containerView.findViewById<TextView>(R.id.health_name)
        val healthDescription =
            viewHolder.containerView.findViewById<TextView>(R.id.health_description)
        val healthTreatment = viewHolder.containerView.findViewById<TextView>(R.id.health_treatment)
        val actionDelete =
            viewHolder.containerView.findViewById<ImageView>(R.id.action_delete_allergie)
        val actionModify =
            viewHolder.containerView.findViewById<ImageView>(R.id.action_modify_allergie)
        // With a null context every text set here becomes null, which leaves the row empty.
        healthName.text = context?.getString(R.string.name_allergie, appAllergiesDisease.name)
        // Visibility is set in both branches, so a reused row never keeps the previous record's
        // hidden or shown state.
        if (appAllergiesDisease.description.isNullOrEmpty()) {
            healthDescription.visibility = View.GONE
        } else {
            healthDescription.visibility = View.VISIBLE
            healthDescription.text = context?.getString(R.string.description_allergie, appAllergiesDisease.description)
        }
        if (appAllergiesDisease.treatment.isNullOrEmpty()) {
            healthTreatment.visibility = View.GONE
        } else {
            healthTreatment.visibility = View.VISIBLE
            healthTreatment.text = context?.getString(R.string.treatment_allergie, appAllergiesDisease.treatment)
        }
        // Listeners are replaced on each bind, so a tap always reports the record bound most
        // recently.
        actionDelete.setOnClickListener {
            allergyListener.onAllergyDeleted(appAllergiesDisease.id)
        }
        actionModify.setOnClickListener {
            allergyListener.onAllergyDiseaseEdited(appAllergiesDisease)
        }
    }

    override fun getLayout(): Int = R.layout.item_health_global_body

}
