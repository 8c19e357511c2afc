/*
 * Binds a list of child records into settings rows that show each child's name and identifier.
 * Each row has trash and share buttons, and a tap on either forwards the row's record to the
 * callback. The list is fixed at construction, and the adapter offers no way to replace it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R

class ChildListAdapter(
    context: Context,
    private val childList: List<ChildRecord>,
    private val deleteCallback: ChildDeleteCallback
) : RecyclerView.Adapter<ChildListAdapter.ChildViewHolder>() {


    /**
     * The position indexes straight into childList, whose size getItemCount reports, so it stays
     * in range.
     */
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int): Unit =
        holder.bind(childList[position])


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder =
        ChildViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_child, parent, false)
        )


    override fun getItemCount(): Int = childList.size


    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var childNameView: TextView = itemView.findViewById(R.id.childName)
        private var childKeyView: TextView = itemView.findViewById(R.id.childKey)
        private var trashButton: ImageView = itemView.findViewById(R.id.trash)
        private var shareButton: ImageView = itemView.findViewById(R.id.share)

        fun bind(childDatabaseObject: ChildRecord) {
            // Only the name is formatted for display; the identifier is shown raw.
            childNameView.text = StringUtils.formatForDisplay(childDatabaseObject.name)
            childKeyView.text = childDatabaseObject.identifier
            // Listeners are set again on every bind, so a recycled row always reports the record
            // it currently shows.
            trashButton.setOnClickListener { deleteCallback.onDeleteRequested(childDatabaseObject) }
            shareButton.setOnClickListener { deleteCallback.onShare(childDatabaseObject) }
        }

    }

}
