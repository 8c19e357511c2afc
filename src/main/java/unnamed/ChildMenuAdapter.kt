/*
 * Displays child records in a RecyclerView, one row each with the name and its upper-cased first
 * letter. setChildren fills the adapter's own list, and getItemCount and onBindViewHolder both
 * index into that list, so rows match the last list handed in. Row clicks go to
 * childClickListener, which is read at click time and so may be set or replaced after rows are
 * bound.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.ChildMenuCustomView

/**
 * Shows ChildRecord rows. The list is only replaced as a whole through setChildren.
 */
class ChildMenuAdapter(context: Context) : RecyclerView.Adapter<ChildMenuAdapter.ChildViewHolder>() {
    private val childDatabaseObjectList = ArrayList<ChildRecord>()
    var childClickListener: ChildMenuCustomView.ChildClickListener? = null

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val childDatabaseObject = childDatabaseObjectList[position]
        holder.bind(childDatabaseObject)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_child_custom_menu, parent, false)
        return ChildViewHolder(view)
    }

    /**
     * Copies the elements, so later edits to the caller's list do not show until setChildren is
     * called again; every row is then rebound.
     */
    fun setChildren(children: List<ChildRecord>) {
        this.childDatabaseObjectList.clear()
        this.childDatabaseObjectList.addAll(children)
        super.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return childDatabaseObjectList.size
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val childName = itemView.findViewById<TextView>(R.id.child_name)
        private val initial = itemView.findViewById<TextView>(R.id.initial)

        fun bind(childDatabaseObject: ChildRecord) {
            childName.text = childDatabaseObject.name
            // An empty name gives empty initial text rather than failing.
            initial.text = childDatabaseObject.name.take(1).uppercase()
            itemView.setOnClickListener { childClickListener?.onChildClicked(childDatabaseObject) }
        }
    }
}
