/*
 * Callback for allergy rows: an edit passes the whole entry, a delete only its id.
 */
package unnamed

import com.dalrelio.booparent.data.model.AppAllergiesDisease

interface AllergyListener {

    fun onAllergyDiseaseEdited(allergyDisease: AppAllergiesDisease)
    fun onAllergyDeleted(allergyId: Long)
    fun onAllergyAdded()
}
