package unnamed

import com.dalrelio.booparent.data.model.Nanny

/**
 * Receives a nanny once loading has finished.
 */
interface NannyCallback {
    fun onNannyLoaded(nanny: Nanny)
}
