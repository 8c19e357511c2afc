package unnamed

import com.dalrelio.booparent.data.model.Sickness

/**
 * Callbacks for picking, deleting or refreshing sicknesses. A selection may pass null.
 */
interface SicknessListener {
    fun onSicknessSelected(sickness: Sickness?)
    fun onSicknessDeleted(id: Long)
    fun onRefresh()
}
