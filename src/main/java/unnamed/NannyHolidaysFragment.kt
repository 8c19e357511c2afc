/*
 * Shows a loader until the view model's holiday result arrives, then fills a Groupie list with one
 * row per holiday. Loading starts from two places. onResume starts it when the childminder id is
 * already known. The health-items observer starts it when child information arrives while the tab
 * is resumed. A child-information failure replaces the list with the archived-child message.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.NannyHoliday
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * Profile tab listing the holidays of the child's childminder. They are loaded once the child's
 * information (which names the childminder) is there.
 */
class NannyHolidaysFragment : BaseTabFragment(), FragmentMarker {

    /**
     * Must be assigned before onViewCreated, which reads it to obtain the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ChildInfoViewModel
    private lateinit var holidayList: RecyclerView
    private lateinit var loader: LottieAnimationView
    private lateinit var archiveChildErrorMessage: TextView

    /**
     * Created once per fragment and refilled from scratch on each result, so rows never pile up
     * across loads.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        fun newInstance() = NannyHolidaysFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nanny_holidays, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so this tab's view model survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChildInfoViewModel::class.java)
        holidayList = view.findViewById(R.id.nanny_holiday_list)
        loader = view.findViewById(R.id.nanny_holiday_loader)
        archiveChildErrorMessage = view.findViewById(R.id.deleted_child_message_text)

        // The result pairs a success flag with the list. After a failed load, the error is shown
        // and whatever list came with it is still drawn.
        viewModel.nannyHolidaysResult.observe(viewLifecycleOwner, Observer { result ->
            loader.visibility = View.GONE
            if (!result.first) {
                showErrorMessage(R.string.error_occure)
            }
            adapter.clear()
            result.second.forEach { adapter.add(NannyHolidayItem(it)) }
            holidayList.adapter = adapter
        })

        // A child information load that ends while this tab is shown brings the childminder id.
        viewModel.healthItems.observe(viewLifecycleOwner, Observer {
            // The pager resumes only the tab in view, so hidden tabs skip this request.
            if (isResumed) {
                viewModel.loadNannyHolidays()
            }
        })

        viewModel.childInfoFailure.observe(viewLifecycleOwner, Observer {
            loader.visibility = View.GONE
            holidayList.visibility = View.GONE
            archiveChildErrorMessage.visibility = View.VISIBLE
        })
    }

    override fun onResume() {
        super.onResume()
        // The id stays empty until child information has loaded. Once it is known, every return to
        // this tab reloads the holidays.
        if (viewModel.childminderId.isNotEmpty()) {
            viewModel.loadNannyHolidays()
        }
    }

    /**
     * One holiday: its first and last day, each as day number, short month name and year.
     */
    class NannyHolidayItem(private val nannyHoliday: NannyHoliday) : DelegateItem() {

        override fun getLayout(): Int = R.layout.item_nanny_holiday

        override fun bind(viewHolder: DelegateViewHolder, position: Int) {
            val view = viewHolder.containerView
            // A null begin or end skips those three text views, leaving them as the layout or an
            // earlier bind set them.
            nannyHoliday.begin?.let {
                view.findViewById<TextView>(R.id.starting_day).text = it.getDayNumber().toString()
                view.findViewById<TextView>(R.id.starting_month).text = it.getSmallMonthName()
                view.findViewById<TextView>(R.id.starting_year).text = it.getYearForDate().toString()
            }
            nannyHoliday.end?.let {
                view.findViewById<TextView>(R.id.ending_day).text = it.getDayNumber().toString()
                view.findViewById<TextView>(R.id.ending_month).text = it.getSmallMonthName()
                view.findViewById<TextView>(R.id.ending_year).text = it.getYearForDate().toString()
            }
        }
    }
}
