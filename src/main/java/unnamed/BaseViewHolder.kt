package unnamed

import android.view.View
import com.xwray.groupie.GroupieViewHolder

/**
 * Row holder that keeps its item view as containerView, where rows look up their child views.
 */
open class BaseViewHolder(open val containerView: View) : GroupieViewHolder(containerView)
