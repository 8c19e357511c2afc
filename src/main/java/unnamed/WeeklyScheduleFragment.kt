/*
 * Shows a child's schedule in one of four exclusive containers: a fixed weekly table, an
 * expandable list of planning periods, the layout shown on periodsEmpty, or the error text shown
 * on childInfoFailure. Each observer in observeData makes its own container visible and hides the
 * other three, so the latest emission decides what is shown. onViewCreated obtains the view model
 * and looks up the views before observeData runs, because the observers use both.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class WeeklyScheduleFragment : BaseTabFragment(), FragmentMarker {
    /**
     * Must be assigned before onViewCreated, because reading this lateinit earlier throws.
     */
    lateinit var viewModelFactory: MapViewModelFactory
    private lateinit var viewModel: ChildInfoViewModel

    private lateinit var monday: TextView
    private lateinit var tuesday: TextView
    private lateinit var wednesday: TextView
    private lateinit var thursday: TextView
    private lateinit var friday: TextView
    private lateinit var saturday: TextView
    private lateinit var sunday: TextView

    private lateinit var normalScheduleLayout: ScrollView
    private lateinit var periodLayout: NestedScrollView
    private lateinit var periodList: RecyclerView
    private lateinit var freeLayout: LinearLayout
    private lateinit var archiveChildErrorMessage: TextView

    /**
     * One adapter is kept for the fragment's whole life and is cleared on each planning emission
     * rather than recreated.
     */
    private val periodAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>()

    companion object {
        fun newInstance() = WeeklyScheduleFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_planning, container, false)
    }

    /**
     * Both lifecycle calls run after onViewCreated has set viewModel. Each pause calls clearState,
     * and the next resume calls resetState.
     */
    override fun onPause() {
        super.onPause()
        viewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ChildInfoViewModel::class.java)

        monday = view.findViewById(R.id.monday)
        tuesday = view.findViewById(R.id.tuesday)
        wednesday = view.findViewById(R.id.wednesday)
        thursday = view.findViewById(R.id.thursday)
        friday = view.findViewById(R.id.friday)
        saturday = view.findViewById(R.id.saturday)
        sunday = view.findViewById(R.id.sunday)

        val mondayLayout: LinearLayout = view.findViewById(R.id.monday_layout)
        val tuesdayLayout: LinearLayout = view.findViewById(R.id.tuesday_layout)
        val wednesdayLayout: LinearLayout = view.findViewById(R.id.wednesday_layout)
        val thursdayLayout: LinearLayout = view.findViewById(R.id.thursday_layout)
        val fridayLayout: LinearLayout = view.findViewById(R.id.friday_layout)
        val saturdayLayout: LinearLayout = view.findViewById(R.id.saturday_layout)
        val sundayLayout: LinearLayout = view.findViewById(R.id.sunday_layout)
        freeLayout = view.findViewById(R.id.free_schedules_layout)

        normalScheduleLayout = view.findViewById(R.id.normal_schedule_layout)
        periodLayout = view.findViewById(R.id.period_layout)
        periodList = view.findViewById(R.id.period_list)
        archiveChildErrorMessage = view.findViewById(R.id.deleted_child_message_text)

        observeData()
    }

    fun observeData() {
        // Entries are matched by day against the PeriodType values. A day with no entry keeps its
        // previous text, and when one day has several entries the last one wins, so two Monday
        // ranges leave only the second one shown.
        viewModel.childScheduleLiveData.observe(viewLifecycleOwner, Observer { scheduleList ->
            normalScheduleLayout.visibility = View.VISIBLE
            periodLayout.visibility = View.GONE
            freeLayout.visibility = View.GONE
            archiveChildErrorMessage.visibility = View.GONE

            scheduleList.forEach {
                when (it.day) {
                    // For begin 08:00 and end 18:00, the text is "08:00 - 18:00 ", trailing space
                    // included.
                    PeriodType.MONDAY.value -> monday.text = "${it.begin} - ${it.end} "
                    PeriodType.TUESDAY.value -> tuesday.text = "${it.begin} - ${it.end} "
                    PeriodType.WEDNESDAY.value -> wednesday.text = "${it.begin} - ${it.end} "
                    PeriodType.THURSDAY.value -> thursday.text = "${it.begin} - ${it.end} "
                    PeriodType.FRIDAY.value -> friday.text = "${it.begin} - ${it.end} "
                    PeriodType.SATURDAY.value -> saturday.text = "${it.begin} - ${it.end} "
                    PeriodType.SUNDAY.value -> sunday.text = "${it.begin} - ${it.end} "
                }

            }
        })
        viewModel.planningLiveData.observe(viewLifecycleOwner, Observer { plannings ->
            normalScheduleLayout.visibility = View.GONE
            freeLayout.visibility = View.GONE
            periodLayout.visibility = View.VISIBLE
            archiveChildErrorMessage.visibility = View.GONE

            // Clearing first means each emission replaces the whole list instead of adding to the
            // previous periods.
            periodAdapter.clear()
            periodList.adapter = periodAdapter

            // Only CUSTOM and ALTERNATE plannings produce groups and any other type is skipped. A
            // list holding only other types therefore leaves the period container visible but
            // empty.
            plannings.forEach { planning ->
                when (planning.enumPlanningType) {
                    PlanningType.CUSTOM -> {
                        // Builds a collapsible group whose header shows the period dates. Its
                        // children are seven rows, day 1 to 7, each holding only that day's
                        // schedules. A null starting or ending date throws here.
                        periodAdapter.add(ExpandableGroup(CustomPeriodHeader(planning.startingDate!!, planning.endingDate!!)).apply {
                            for (i in 1..7) {
                                val daySchedules = planning.planningCustomViewModel.planningScheduleViewModelList.filter { it.day == i }
                                add(CustomScheduleItem(context, i, daySchedules))
                            }
                        })
                    }
                    PlanningType.ALTERNATE -> {
                        // Uses the same seven-day layout as the custom case. The alternate type
                        // goes to the header and to each day row, and the periodicity goes only to
                        // the header. A null date throws here too.
                        periodAdapter.add(ExpandableGroup(AlternatePeriodHeader(context, planning.startingDate!!, planning.endingDate!!, planning.planningAlternateViewModel.enumAlternateType, planning.planningAlternateViewModel.periodicity)).apply {
                            for (i in 1..7) {
                                val scheduleOneItems = planning.planningAlternateViewModel.alternateScheduleOne.filter { it.day == i }
                                val scheduleTwoItems = planning.planningAlternateViewModel.alternateScheduleTwo.filter { it.day == i }
                                // For each day, the A items (alternateScheduleOne) come before the B items.
                                add(AlternateScheduleItem(context, planning.planningAlternateViewModel.enumAlternateType, i, scheduleOneItems + scheduleTwoItems))
                            }
                        })
                    }
                    else -> {

                    }
                }
            }
        })

        // Shown whenever periodsEmpty emits, whatever value it carries.
        viewModel.periodsEmpty.observe(viewLifecycleOwner, Observer {
            normalScheduleLayout.visibility = View.GONE
            periodLayout.visibility = View.GONE
            freeLayout.visibility = View.VISIBLE
            archiveChildErrorMessage.visibility = View.GONE
        })

        // Any failure shows only the error text and hides whatever schedule was shown before.
        viewModel.childInfoFailure.observe(viewLifecycleOwner, Observer {
            normalScheduleLayout.visibility = View.GONE
            periodLayout.visibility = View.GONE
            freeLayout.visibility = View.GONE
            archiveChildErrorMessage.visibility = View.VISIBLE
        })

    }
}
