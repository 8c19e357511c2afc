/*
 * Shows billing extras in a RecyclerView, one row per extra, with its price, label and comment.
 * setExtras replaces the whole backing list and asks for a full rebind. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands the extra at that position to its holder, which fills
 * the three text views. The symbol given to the constructor follows every price.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.BillingExtra

class BillingExtraAdapter(context: Context, val symbol : String) : RecyclerView.Adapter<BillingExtraAdapter.BillingExtraViewHolder>() {

    private val extras = ArrayList<BillingExtra>()

    override fun onBindViewHolder(holder: BillingExtraViewHolder, position: Int) {
        val extra = extras[position]
        holder.bind(extra)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingExtraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_billing_extra, parent, false)
        return BillingExtraViewHolder(view)
    }

    /**
     * Clears before adding, so the adapter holds exactly the given list, and an empty list empties
     * the view. Later changes to the caller's list do not show until setExtras is called again.
     */
    fun setExtras(list: List<BillingExtra>) {
        extras.clear()
        extras.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = extras.size

    /**
     * Declared inner so bind can read the adapter's symbol.
     */
    inner class BillingExtraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val priceView =  itemView.findViewById<TextView>(R.id.item_extra_price)
        private val labelView = itemView.findViewById<TextView>(R.id.item_extra_label)
        private val commentView = itemView.findViewById<TextView>(R.id.item_extra_comments)

        fun bind(billingExtra: BillingExtra) {
            // The price text is the formatted totalRate, a space, then symbol.
            priceView.text = "${formatTwoDecimals(billingExtra.totalRate)} $symbol"
            labelView.text = billingExtra.label
            commentView.text = billingExtra.comment
        }
    }
}
