/*
 * Displays a replaceable list of supplies, one row per supply. Each row takes its label and icon
 * from SupplyType.fromValue(supply.value) and shows an optional comment and a formatted date.
 * setSupplies copies the given list into the adapter's own list and redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Supply

class SupplyListAdapter(val context: Context) : RecyclerView.Adapter<SupplyListAdapter.SupplyViewHolder>() {

    /**
     * Owned by the adapter; changes to the caller's list after setSupplies do not appear until
     * setSupplies is called again.
     */
    private val supplies: ArrayList<Supply> = arrayListOf()

    override fun onBindViewHolder(holder: SupplyViewHolder, position: Int): Unit =
            holder.bind(supplies[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplyViewHolder =
        SupplyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_supply, parent, false)
        )

    /**
     * An empty list clears every row.
     */
    fun setSupplies(listOfSupplies : List<Supply>){
        supplies.clear()
        supplies.addAll(listOfSupplies)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = supplies.size


    inner class SupplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var supplyLabel: TextView = itemView.findViewById(R.id.item_supply)
        private var supplyIcon: ImageView = itemView.findViewById(R.id.supply_icon)
        private var container: RelativeLayout = itemView.findViewById(R.id.container)
        private var commentView: TextView = itemView.findViewById(R.id.supply_comment)
        private var dateView: TextView = itemView.findViewById(R.id.supply_date)

        fun bind(supply: Supply) {
            // The type is looked up from the raw value on each bind, and both label and icon come
            // from it.
            val supplyType: SupplyType = SupplyType.fromValue(supply.value)
            supplyLabel.text = supplyType.label
            supplyIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    supplyType.iconRes
                )
            )
            // Null and empty comments both hide the view. VISIBLE is set back explicitly because a
            // recycled row may have hidden it for an earlier supply.
            if (supply.comment.isNullOrEmpty()){
                commentView.visibility = View.GONE
            } else {
                commentView.visibility = View.VISIBLE
                commentView.text = supply.comment
            }
            // The date string is placed into the supply_date format resource, which supplies the
            // surrounding wording.
            dateView.text = context.getString(R.string.supply_date, supply.date.getDateAsString())
        }

    }

}
