/*
 * Shows a list of Supply items passed in through the starting Intent, sliding up on open and down
 * on close. onCreate reads the list, shows an empty-state layout when the list has no items, and
 * hands the items to SupplyListAdapter. The toolbar's home button goes through onBackPressed, so
 * both ways out play the same animation.
 */
package com.dalrelio.booparent.ui.screen.supply

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Supply
import com.dalrelio.booparent.ui.screen.BaseActivity
import unnamed.SupplyListAdapter

class SupplyActivity : BaseActivity() {
    private lateinit var supplyToolbar: Toolbar
    private lateinit var noSupplyLayout: LinearLayout
    private lateinit var supplyList: RecyclerView
    private var supplyAdapter: SupplyListAdapter? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // This is set after super.onBackPressed so it applies to the finish that super triggers.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__supply)
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        supplyToolbar = findViewById(R.id.supply_toolbar)

        val layout = findViewById<CoordinatorLayout>(R.id.supply_coordinator_layout)

        setSupportActionBar(supplyToolbar)

        noSupplyLayout = findViewById(R.id.no_supply_layout)
        val supplyMessage = findViewById<TextView>(R.id.supply_message)

        supplyList = findViewById(R.id.supply_list)

        supplyAdapter = SupplyListAdapter(this)

        supplyList.adapter = supplyAdapter

        // Callers must put a parcelable Supply list under KEY_FOR_SUPPLY_LIST. The !! throws if it
        // is absent.
        val supplies = intent.getParcelableArrayListExtra<Supply>(KEY_FOR_SUPPLY_LIST)!!

        // INVISIBLE still reserves space for the empty-state layout. For example, 3 supplies hide
        // it, and 0 show it while the adapter gets an empty list.
        noSupplyLayout.visibility = if (supplies.isEmpty()) LinearLayout.VISIBLE else LinearLayout.INVISIBLE
        supplyAdapter?.setSupplies(supplies)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // The super result is still returned after closing.
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        val KEY_FOR_SUPPLY_LIST = "KEY_FOR_SUPPLY_LIST"
    }
}
