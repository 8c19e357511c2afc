package unnamed

import com.dalrelio.booparent.data.model.Nanny

/**
 * Receives the nanny whose row was tapped.
 */
interface NannyCallback {
    fun onNannyClicked(nanny: Nanny)
}
