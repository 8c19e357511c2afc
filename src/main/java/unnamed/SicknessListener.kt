package unnamed

import com.dalrelio.booparent.data.model.Sickness

/**
 * Callbacks for picking, deleting or adding sicknesses. A selection may pass null.
 */
interface SicknessListener {
    fun onSicknessSelected(sickness: Sickness?)
    fun onSicknessDeleted(id: Long)
    fun onSicknessAdded()
}
