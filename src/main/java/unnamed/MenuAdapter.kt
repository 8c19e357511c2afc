/*
 * Shows MenuDataResponse items in a RecyclerView, one item_menu_list row per item. setMenus swaps
 * in the caller's list and redraws every row. The holder fills the starter, main, dessert, snack
 * and title views, putting default strings in place of null or empty fields.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.MenuDataResponse

class MenuAdapter(context: Context) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {



    /**
     * Starts empty, so getItemCount is 0 until setMenus is called.
     */
    private var menus: ArrayList<MenuDataResponse> = ArrayList()

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.bind(menus[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_menu_list,
                parent,
                false
            )
        )
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list only show
     * after another notify call.
     */
    fun setMenus(list: ArrayList<MenuDataResponse>) {
        menus = list
        // Full refresh: every visible row is rebound and no per-item change animations run.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return menus.size
    }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val starterView = itemView.findViewById<TextView>(R.id.item_menu_starter)
        private val mealView = itemView.findViewById<TextView>(R.id.item_menu_meal)
        private val dessertView = itemView.findViewById<TextView>(R.id.item_menu_dessert)
        private val snackView = itemView.findViewById<TextView>(R.id.item_menu_snack)
        private val titleView = itemView.findViewById<TextView>(R.id.menu_title)

        fun bind(menu: MenuDataResponse) {
            if (menu.name.isNullOrEmpty()) {
                starterView.setText(R.string.default_menu_title)
            } else {
                starterView.setText(menu.name)
            }
            if (menu.starter.isNullOrEmpty()) {
                starterView.setText(R.string.default_menu_starter)
            } else {
                // capitalize upper-cases only the first character, for example "soup of the day"
                // becomes "Soup of the day".
                starterView.setText(menu.starter!!.capitalize())
            }
            if (menu.main.isNullOrEmpty()) {
                mealView.setText(R.string.default_menu_main)
            } else {
                mealView.setText(menu.main!!.capitalize())
            }
            if (menu.dessert.isNullOrEmpty()) {
                dessertView.setText(R.string.default_menu_dessert)
            } else {
                dessertView.setText(menu.dessert!!.capitalize())
            }
            if (menu.snack.isNullOrEmpty()) {
                snackView.setText(R.string.default_menu_snack)
            } else {
                snackView.setText(menu.snack!!.capitalize())
            }
            // Unlike the other fields, a missing name leaves the title blank rather than using a
            // default string.
            if (menu.name.isNullOrEmpty()) {
                titleView.setText("")
            } else {
                titleView.setText(menu.name!!.capitalize())
            }
        }
    }
}
