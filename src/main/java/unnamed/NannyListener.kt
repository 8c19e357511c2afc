/*
 * Callback that reports the selected nanny to whoever implements it.
 */
package unnamed

import com.dalrelio.booparent.data.model.Nanny

interface NannyListener {
    fun onNannySelected(nanny: Nanny)
}
