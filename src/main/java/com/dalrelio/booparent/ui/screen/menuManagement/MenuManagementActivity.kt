/*
 * Shows a month calendar and a list of a child's menus, turning calendar taps and month scrolls
 * into view model calls and drawing whatever the view model's LiveData streams emit. onCreate must
 * run in order: inject, get the view model, set the layout, create the list adapter, set up the
 * calendar, pass the child identifier from the intent, and only then register the observers. The
 * menus and noMenus streams toggle the same two views in opposite ways, so the stream that emitted
 * last decides what is visible. The pause, resume and destroy callbacks are forwarded to the view
 * model.
 */
package com.dalrelio.booparent.ui.screen.menuManagement

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.MenuDataResponse
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import java.util.Date
import javax.inject.Inject
import unnamed.MenuAdapter
import unnamed.MenuManagementViewModel
import unnamed.currentDateWithoutTime
import unnamed.getDateAsString
import unnamed.getMonthAsString

class MenuManagementActivity : BaseActivity(), CompactCalendarView.CompactCalendarViewListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: MenuManagementViewModel

    lateinit var menuList : RecyclerView

    /**
     * These getters call findViewById on every access instead of caching, so they only work after
     * setContentView in onCreate.
     */
    private val compactCalendarView: CompactCalendarView get() = findViewById(R.id.compactCalendarView)
    private val selectedDay: TextView get() = findViewById(R.id.selectedDay)
    private val selectedMonth: TextView get() = findViewById(R.id.selectedMonth)
    private val menuManagementToolbar: Toolbar get() = findViewById(R.id.menuManagementToolbar)

    /**
     * Assigned in onCreate before the observers are registered, so the safe call in the menus
     * observer finds it set.
     */
    private var menuAdapter: MenuAdapter? = null

    private fun observeViewModel() {

        // Each emission is copied into a new ArrayList for the adapter; the list is shown and the
        // empty layout hidden, the inverse of the noMenus observer below.
        viewModel.menus.observe(this, Observer {
            val noMenuLayout = findViewById<LinearLayout>(R.id.noMenuLayout)
            noMenuLayout.visibility = View.GONE
            menuList.visibility = View.VISIBLE
            menuAdapter?.setMenus(ArrayList<MenuDataResponse>(it))
        })

        viewModel.errorMessage.observe(this, Observer {
            Toast.makeText(this,it,Toast.LENGTH_LONG).show()
        })

        viewModel.noMenus.observe(this, Observer {
            val noMenuLayout = findViewById<LinearLayout>(R.id.noMenuLayout)
            noMenuLayout.visibility = View.VISIBLE
            menuList.visibility = View.GONE
        })

        viewModel.calendarEvents.observe(this, Observer {
            // Clearing first makes each emission replace the calendar's events instead of adding
            // to them.
            compactCalendarView.removeAllEvents()
            compactCalendarView.addEvents(it)
        })
    }

    private fun selectToday() {
        // The same time-stripped date drives the calendar position, the selection and the view
        // model's current date.
        val currentDate = Date().currentDateWithoutTime
        compactCalendarView.setCurrentDate(currentDate)
        viewModel.selectDate(currentDate)
        selectedDay.text = currentDate.getDateAsString().capitalize()
        viewModel.setCurrentDate(currentDate)
    }

    private fun setupCalendar() {
        compactCalendarView.setListener(this)

        val currentDate = Date()
        // Only the header labels are set here, from the full current date including its time.
        selectedDay.text = currentDate.getDateAsString().capitalize()
        selectedMonth.text = currentDate.getMonthAsString().capitalize()

        val todayButton = findViewById<TextView>(R.id.today)
        todayButton.setOnClickListener {
            selectToday()
        }
    }

    /**
     * The calendar listener passes a nullable Date; a null date makes the !! throw.
     */
    override fun onDayClick(date: Date?) {
        selectedDay.text = date!!.getDateAsString().capitalize()
        viewModel.selectDate(date)
        viewModel.loadMenuForDate(date)
    }

    override fun onMonthScroll(date: Date?) {
        // A month scroll relabels the day with the date it is given and loads the whole month, not
        // one day's menu.
        selectedDay.text = date!!.getDateAsString().capitalize()
        viewModel.loadMonth(date)
        selectedMonth.text = date.getMonthAsString().capitalize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelFactory is set before it is used two
        // lines later.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this,viewModelFactory).get(MenuManagementViewModel::class.java)
        setContentView(R.layout.activity_menu_management)
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        setSupportActionBar(menuManagementToolbar)

        menuList = findViewById(R.id.menu_list)
        menuAdapter = MenuAdapter(this)
        menuList.adapter = menuAdapter

        setupCalendar()

        // The activity must be started with this string extra; without it the !! throws before the
        // observers are registered.
        viewModel.setChildIdentifier(intent.getStringExtra("KEY_FOR_CHILD_IDENTIFIER")!!)

        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button goes back, but the result of super is still returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

}
