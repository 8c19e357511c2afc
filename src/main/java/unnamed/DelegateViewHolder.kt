/*
 * Wraps the given view as a list row holder, adding nothing else.
 */
package unnamed

import android.view.View

class DelegateViewHolder(override val containerView: View) : BaseViewHolder(containerView)
