package unnamed

import com.dalrelio.booparent.data.model.Sickness

/**
 * Callbacks for editing, deleting or adding sicknesses. An edit may pass null.
 */
interface SicknessListener {
    fun onSicknessEdited(sickness: Sickness?)
    fun onSicknessDeleted(id: Long)
    fun onSicknessAdded()
}
