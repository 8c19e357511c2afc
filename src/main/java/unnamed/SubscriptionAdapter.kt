/*
 * Adapts a list of subscriptions to RecyclerView rows: onCreateViewHolder inflates the item layout
 * into a holder that keeps its two TextViews, and onBindViewHolder fills them for the row's
 * position. The adapter never changes the list, so edits made elsewhere appear only once its owner
 * notifies it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R

/**
 * One row per child with its subscription state, read from SubscriptionCache; a tap hands the
 * child's subscription to the listener.
 */
class SubscriptionAdapter(
    private val context: Context,
    private val subscriptions: List<DalrelioSubscription>,
    private val listener: SubscriptionUpdateListener
) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    interface SubscriptionUpdateListener {
        fun onDataUpdated(subscription: DalrelioSubscription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription, parent, false))
    }

    override fun getItemCount(): Int = subscriptions.size

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscription = subscriptions[position]
        holder.childName.text = subscription.childName
        holder.childState.setText(stateText(subscription.childId))
        // A fresh listener on each bind, so a recycled holder reports the subscription it shows
        // now, not an earlier one.
        holder.itemView.setOnClickListener { listener.onDataUpdated(subscription) }
    }

    /**
     * Checks run in order and the first true one wins: a child both active and expired reads as
     * active; with none true the row shows the none state.
     */
    private fun stateText(childId: String): Int = when {
        SubscriptionCache.hasActiveSubscription(childId) -> R.string.subscription_state_active
        SubscriptionCache.isEnded(childId) -> R.string.subscription_state_ended
        SubscriptionCache.isExpired(childId) -> R.string.subscription_state_expired
        SubscriptionCache.isError(childId) -> R.string.subscription_state_error
        else -> R.string.subscription_state_none
    }

    class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val childName: TextView = itemView.findViewById(R.id.childName)
        val childState: TextView = itemView.findViewById(R.id.childState)
    }
}
