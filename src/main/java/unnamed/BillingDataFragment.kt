/*
 * Shows one child's bill for a chosen month and lets the user change the month, refresh, download
 * it as a PDF, or read a maintenance notice. The fragment is built through newInstance, which
 * stores the child identifier in its arguments; onViewCreated reads it back, builds
 * ChildBillingViewModel from the injected factory, wires the click and refresh handlers, registers
 * observers and asks for the first load. Each billingLiveData emission pairs a child identifier
 * with a nullable Billing, and only emissions for this fragment's child are drawn. The bill's
 * monthBill value picks the layout: no bill, monthly billing or actual-cost billing. Both billing
 * renderers fill the same layout, toggle which cards are visible and compute the pajemploi and
 * allowance totals from the Billing fields.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Billing
import com.dalrelio.booparent.data.model.BillingExtra
import com.dalrelio.booparent.ui.screen.home.billing.PDFBillingActivity
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale

class BillingDataFragment : Fragment(), FragmentMarker {
    companion object{
        /**
         * Bundle key shared by newInstance, which writes the identifier, and onViewCreated, which
         * reads it; both sides must use the same value.
         */
        var childIdentifierKey = "KEY_FOR_CHILD_IDENTIFIER"
        /**
         * Puts the identifier in the arguments rather than a field, because the framework restores
         * arguments when it recreates the fragment, while a plain field would come back empty.
         */
        fun newInstance(childIdentifier: String): BillingDataFragment {
            val fragment = BillingDataFragment()
            val bundle = Bundle()

            bundle.putString(childIdentifierKey, childIdentifier)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Must be assigned from outside before onViewCreated runs; otherwise building the view model
     * there throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MapViewModelFactory

    /**
     * Assigned in onViewCreated with this fragment as the ViewModelProvider owner, so every
     * observer and handler below must run after that assignment.
     */
    private lateinit var viewModel: ChildBillingViewModel
    /**
     * Stays null until showExtras first gets a non-empty list; it is then created once, attached
     * to the RecyclerView, and only handed new data on later calls.
     */
    var extraAdapter: BillingExtraAdapter? = null

    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Starts as EUR and is replaced only when a Billing carries a non-empty currency code, so a
     * bill with an empty code keeps the symbol of the previous bill.
     */
    var childCurrency: Currency = Currency.getInstance("EUR")
    /**
     * Empty until onViewCreated reads the arguments; billing emissions are compared against this
     * value.
     */
    private var childIdentifier = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_billing_data, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Built with the injected factory, so ChildBillingViewModel can receive constructor
        // dependencies that the default factory could not supply.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ChildBillingViewModel::class.java]

        // Tapping the date label opens the month/year picker; the label that shows the chosen
        // period is a separate view, selectedDate.
        requireView().findViewById<TextView>(ViewIds.dateTextView).apply {
            setOnClickListener {
                showDatePicker()
            }
        }
        // Shows the view model's current period as its first part upper-cased and its second part
        // converted to text and upper-cased, using the device locale; the picker callback rebuilds
        // the same text after each change.
        val selectedDateView = requireView().findViewById<TextView>(ViewIds.selectedDate)
        selectedDateView.text = "${
            viewModel.monthYear.first.uppercase(Locale.getDefault())
        } ${viewModel.monthYear.second.toString().uppercase(Locale.getDefault())}"

        refreshLayout = view.findViewById(R.id.refresh_layout)
        // A pull to refresh reloads the same child and period; the spinner is stopped in the
        // billingLiveData observer.
        refreshLayout.setOnRefreshListener {
            viewModel.loadBilling(childIdentifier)
        }
        // Observers are registered on the view lifecycle, which only delivers values once it is
        // started, later than this method; so childIdentifier, set on the next line, is already in
        // place when the first emission is compared.
        observeViewModel()
        // Falls back to an empty string when the key is absent, but the !! throws if the fragment
        // has no arguments at all, so it must be created through newInstance.
        childIdentifier = arguments?.getString(childIdentifierKey, "")!!
        // First load for this child; the view model's current period decides which month is
        // fetched.
        viewModel.loadBilling(childIdentifier)
        // The progress bar shown here is hidden again by the downloadResult observer, whatever the
        // outcome.
        requireView().findViewById<FloatingActionButton>(ViewIds.downloadPDF).apply {
            setOnClickListener {
                requireView().findViewById<ProgressBar>(ViewIds.dowload_in_progress).apply {
                    visibility = View.VISIBLE
                }
                viewModel.downloadPdf()
            }
        }

        // The dialog's OK button has a null listener, so it only dismisses; activity!! requires
        // the fragment to be attached when the icon is tapped.
        requireView().findViewById<ImageView>(ViewIds.maintenance_info).setOnClickListener {
            AlertDialog.Builder(activity!!, R.style.MyAlertDialogStyle)
                    .setTitle(getString(R.string.billing_maintenance_information))
                    .setMessage(getString(R.string.billing_maintenace_message_in_billing))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    /**
     * Registers the three observers on viewLifecycleOwner, so they are removed when the view is
     * destroyed and registered again when it is recreated.
     */
    private fun observeViewModel() {
        // Each error message from the view model is shown as a long toast; context!! requires the
        // fragment to be attached when the message arrives.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            Toast.makeText(context!!, it, Toast.LENGTH_LONG).show()
        })
        viewModel.downloadResult.observe(viewLifecycleOwner, Observer { downloaded ->
            // Every child's page observes the shared result; only the page on screen answers it.
            if (!userVisibleHint) return@Observer
            requireView().findViewById<ProgressBar>(ViewIds.dowload_in_progress).apply {
                visibility = View.INVISIBLE
            }
            // On success PDFBillingActivity is started with no extras; on failure a toast is shown
            // and the user can tap the button again.
            if (downloaded) {
                activity!!.startActivity(
                    Intent(
                        context,
                        PDFBillingActivity::class.java
                    )
                )

            } else {
                Toast.makeText(context!!,
                    getString(R.string.pdf_dl_errpr),
                    Toast.LENGTH_LONG).show()
            }

        })
        // Each emission is a pair of child identifier and a nullable Billing; the spinner is
        // stopped before the identifier check, so an emission for another child also ends this
        // page's refresh.
        viewModel.billingLiveData.observe(viewLifecycleOwner, Observer {
            refreshLayout.isRefreshing = false
            // Emissions for other children are ignored, so this page never draws someone else's
            // bill.
            if (it.first == childIdentifier) {
                // A null Billing keeps NONE and shows the no-bill text; otherwise the bill's
                // monthBill value is mapped through BillingMode.fromValue.
                var mode = BillingMode.NONE
                if (it.second != null) {
                    mode = BillingMode.fromValue(it.second!!.monthBill)
                }
                when (mode) {
                    // Hides the whole scrollable bill and shows the no-bill message; the renderers
                    // below reverse both views again.
                    BillingMode.NONE -> {
                        requireView().findViewById<NestedScrollView>(ViewIds.billing_data_layout)
                            .visibility = View.GONE
                        requireView().findViewById<TextView>(ViewIds.no_bill).visibility =
                            View.VISIBLE
                    }
                    BillingMode.MONTHLY -> {
                        showMonthlyBilling(it.second!!)
                    }
                    BillingMode.ACTUAL_COST -> {
                        showActualCostBilling(it.second!!)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * An empty list shows the no-extras text and hides the list; a non-empty list does the reverse
     * and passes the list to the adapter.
     */
    fun showExtras(list: ArrayList<BillingExtra>) {
        if (list.isEmpty()){
            requireView().findViewById<TextView>(ViewIds.no_extra_text).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.extra_list).visibility = View.GONE
        }
        else{ requireView().findViewById<TextView>(ViewIds.no_extra_text).visibility = View.GONE

            requireView().findViewById<RecyclerView>(ViewIds.extra_list).apply {
            visibility = View.VISIBLE
            // The adapter is built once with the currency symbol current at that moment and then
            // reused; setExtras below gives it the new list on every call.
            if(extraAdapter == null){ extraAdapter = BillingExtraAdapter(this@BillingDataFragment.context!!, childCurrency.symbol)
                adapter = extraAdapter
            }
            extraAdapter?.setExtras(list)

        }
        }
    }

    /**
     * Opens the picker at the current month and year; Calendar.MONTH is zero-based, so January is
     * 0.
     */
    private fun showDatePicker() {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)

        // The picker reports month before year, while setMonthYear takes year first; the arguments
        // are swapped to match that order.
        MonthYearPicker.Builder(
            activity,
            { selectedMonth, selectedYear ->
                viewModel.setMonthYear(selectedYear, selectedMonth)
                requireView().findViewById<TextView>(ViewIds.selectedDate).text =
                    "${viewModel.monthYear.first.uppercase(Locale.getDefault())}" +
                            " ${viewModel.monthYear.second.toString().uppercase(Locale.getDefault())}"
                // Reloads for the new period and turns the spinner on by hand, because a load
                // started from code does not show the swipe indicator; the billingLiveData
                // observer turns it off.
                viewModel.loadBilling(childIdentifier)
                refreshLayout.isRefreshing = true
            },
            year,
            month
        ).apply {
            setMonth(month)
            // Years from 2000 up to the current year can be chosen, so future years cannot be
            // picked.
            setMinYear(2000)
            setMaxYear(year)
            setYear(year)
            setTitle(getString(R.string.selet_month_year_title))
        }.build().show()
       }

    /**
     * Draws a bill in actual-cost mode: the hours card is shown, and the month card, the
     * agreed-time text and the deduction card are hidden. The counterparts of these views are
     * turned on by showMonthlyBilling.
     */
    fun showActualCostBilling(billing: Billing) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know; an
        // empty code skips the lookup and keeps the earlier symbol.
        if (billing.currency.isNotEmpty()) {
            childCurrency = Currency.getInstance(billing.currency)
        }

        requireView().findViewById<NestedScrollView>(ViewIds.billing_data_layout).visibility =
            View.VISIBLE
        requireView().findViewById<CardView>(ViewIds.month_layout).visibility = View.GONE
        requireView().findViewById<CardView>(ViewIds.hours_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.no_bill).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.accord_time).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.hours_montant).apply {
            // Every amount is formatTwoDecimals output followed by a space and the currency
            // symbol.
            text = "${formatTwoDecimals(billing.totalHourlyRate)} ${childCurrency.symbol}"
        }

        requireView().findViewById<TextView>(ViewIds.monthly_total).apply {
            text = "${formatTwoDecimals(billing.monthTotalRate)} ${childCurrency.symbol}"
        }
        requireView().findViewById<TextView>(ViewIds.extra_hours_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalExtraHourlyRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.meal_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalMealRate)} ${childCurrency.symbol}"

            }

        requireView().findViewById<TextView>(ViewIds.maintenance_total)
            .apply {
                text =
                    "${formatTwoDecimals(billing.totalMaintenanceRate)} ${childCurrency.symbol}"

            }

        requireView().findViewById<TextView>(ViewIds.extra_result)
            .apply {
                text = "${formatTwoDecimals(billing.totalExtraRate)} ${childCurrency.symbol}"

            }

        requireView().findViewById<TextView>(ViewIds.snack_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalSnackRate)} ${childCurrency.symbol}"

            }

        requireView().findViewById<TextView>(ViewIds.km_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalKmsRate)} ${childCurrency.symbol}"

            }

        requireView().findViewById<TextView>(ViewIds.billing_holiday_total)
            .apply {
                text =
                    "${formatTwoDecimals(billing.holidayRate)} ${childCurrency.symbol}"
            }

        // The extras list is refreshed before the per-item detail lines, which are drawn in the
        // same call.
        showExtras(billing.billExtras)
        // Each detail line shows the unit rate and the count in parentheses, in the form "( rate
        // symbol x count )".
        requireView().findViewById<TextView>(ViewIds.extra_hours_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.extraHourlyRate)} ${childCurrency.symbol} x ${billing.nbExtraHour} )"
        }
        requireView().findViewById<TextView>(ViewIds.meal_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.mealRate)}  ${childCurrency.symbol} x ${billing.nbMeal} )"
        }
        requireView().findViewById<TextView>(ViewIds.maintenance_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.maintenanceRate)} ${childCurrency.symbol} x ${billing.nbMaintenance} )"
        }
        requireView().findViewById<TextView>(ViewIds.snack_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.snackRate)} ${childCurrency.symbol} x ${billing.nbSnack} )"
        }
        requireView().findViewById<TextView>(ViewIds.km_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.kmsRate)} ${childCurrency.symbol} x ${billing.nbKms} )"
        }
        // There is no deduction in this mode, so the card is hidden and the pajemploi total below
        // subtracts nothing.
        requireView().findViewById<CardView>(ViewIds.deduction_view).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.hours_details).apply {
            text =
                "( ${formatTwoDecimals(billing.hourlyRate)} ${childCurrency.symbol} " +
                        "x ${billing.nbHour} )"
        }
        val currency = childCurrency.symbol
        // Salary-side total: for example, totalHourlyRate 500.0 + totalExtraHourlyRate 50.0 +
        // totalCompHourlyRate 20.0 + holidayRate 30.0 gives 600.0.
        val totalPajemploi =
            billing.totalCompHourlyRate + billing.totalHourlyRate + billing.totalExtraHourlyRate +
                    billing.holidayRate
        requireView().findViewById<TextView>(ViewIds.pajemploi_montant).apply {
            text = getString(
                R.string.pajemploi_title,
                "${formatTwoDecimals(totalPajemploi)}",
                "$currency"
            )
        }

        requireView().findViewById<TextView>(ViewIds.pajemploi_details).apply {
            // The breakdown string takes four preformatted amounts, each already carrying the
            // symbol, in the order the resource expects them.
            text = getString(
                R.string.pajemploi_actual_cost_details, "${formatTwoDecimals(billing.monthRate)} $currency",
                "${formatTwoDecimals(billing.totalExtraHourlyRate)} $currency",
                "${formatTwoDecimals(billing.totalCompHourlyRate)} $currency",
                "${formatTwoDecimals(billing.holidayRate)} $currency ",
            )
        }


        // The allowance total adds seven totals: breakfast, meal, snack, diner, maintenance,
        // kilometres and extras. None of them is part of the salary-side total above.
        val totalPajemploiIndemnites =
            billing.totalBreakfastRate + billing.totalMealRate + billing.totalSnackRate +
                    billing.totalDinerRate + billing.totalMaintenanceRate +
                    billing.totalKmsRate + billing.totalExtraRate

        requireView().findViewById<TextView>(ViewIds.pajemploi_montant_indemnites).apply {
            text = getString(R.string.pajemploi_indemnites, "${formatTwoDecimals(totalPajemploiIndemnites)}", "${currency}")
        }

        requireView().findViewById<TextView>(ViewIds.pajemploi_indemnite_details).apply {
            text = getString(
                R.string.pajemploi_indemnites_details,
                "${formatTwoDecimals(billing.totalBreakfastRate)} ${currency}",
                "${formatTwoDecimals(billing.totalMealRate)} ${currency}",
                "${formatTwoDecimals(billing.totalSnackRate)} ${currency}",
                "${formatTwoDecimals(billing.totalDinerRate)} ${currency}",
                "${formatTwoDecimals(billing.totalMaintenanceRate)} ${currency}",
                "${formatTwoDecimals(billing.totalKmsRate)} ${currency}",
                "${formatTwoDecimals(billing.totalExtraRate)} ${currency}",
            )
        }
    }

    /**
     * Draws a bill in monthly mode. The month card, agreed-time text and deduction card are shown
     * and the hours card is hidden, the reverse of showActualCostBilling. It fills the per-meal
     * totals, including breakfast, diner and comp hours, which the actual-cost view does not fill.
     */
    @SuppressLint("SetTextI18n")
    fun showMonthlyBilling(billing: Billing) {
        // As in the actual-cost renderer, a non-empty code must be a currency code that Currency
        // knows, or getInstance throws.
        if (billing.currency.isNotEmpty()) {
            childCurrency = Currency.getInstance(billing.currency)
        }
        requireView().findViewById<NestedScrollView>(ViewIds.billing_data_layout).visibility =
            View.VISIBLE
        requireView().findViewById<CardView>(ViewIds.month_layout).visibility = View.VISIBLE
        requireView().findViewById<CardView>(ViewIds.hours_layout).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.no_bill).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.accord_time).visibility = View.VISIBLE
        requireView().findViewById<CardView>(ViewIds.deduction_view).visibility = View.VISIBLE

        requireView().findViewById<TextView>(ViewIds.monthly_total).apply {
            text = "${formatTwoDecimals(billing.monthTotalRate)} ${childCurrency.symbol}"
        }
        requireView().findViewById<TextView>(ViewIds.monthy_montant).apply {
            text = "${formatTwoDecimals(billing.monthRate)} ${childCurrency.symbol}"
        }
        requireView().findViewById<TextView>(ViewIds.extra_hours_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalExtraHourlyRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.meal_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalMealRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.maintenance_total)
            .apply {
                text =
                    "${formatTwoDecimals(billing.totalMaintenanceRate)} ${childCurrency.symbol}"
            }


        requireView().findViewById<TextView>(ViewIds.deduction_montant).apply {
            text = "${formatTwoDecimals(billing.deduction)} ${childCurrency.symbol}"
        }

        requireView().findViewById<TextView>(ViewIds.extra_result)
            .apply {
                text = "${formatTwoDecimals(billing.totalExtraRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.snack_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalSnackRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.km_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalKmsRate)} ${childCurrency.symbol}"
            }

        requireView().findViewById<TextView>(ViewIds.billing_holiday_total)
            .apply {
                text = "${formatTwoDecimals(billing.holidayRate)} ${childCurrency.symbol}"
            }
        requireView().findViewById<TextView>(ViewIds.diner_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalDinerRate)} ${childCurrency.symbol}"
            }
        requireView().findViewById<TextView>(ViewIds.breakfast_total)
            .apply {
                text =
                    "${formatTwoDecimals(billing.totalBreakfastRate)} ${childCurrency.symbol}"
            }
        requireView().findViewById<TextView>(ViewIds.comp_hours_total)
            .apply {
                text = "${formatTwoDecimals(billing.totalCompHourlyRate)} ${childCurrency.symbol}"
            }

        // Adds the four meal totals for the all-meal line; for example, 10.0 + 40.0 + 15.0 + 5.0
        // gives 70.0.
        val allMealTotal =
            billing.totalBreakfastRate + billing.totalMealRate + billing.totalSnackRate +
                    billing.totalDinerRate
        requireView().findViewById<TextView>(ViewIds.total_all_meal).apply {
            text = getString(
                R.string.all_meal,
                formatTwoDecimals(allMealTotal) + " ${childCurrency.symbol}"
            )
        }

        //Show Extras
        showExtras(billing.billExtras)

        requireView().findViewById<TextView>(ViewIds.extra_hours_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.extraHourlyRate)} ${childCurrency.symbol} x ${billing.nbExtraHour}  )"
        }
        requireView().findViewById<TextView>(ViewIds.meal_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.mealRate)} ${childCurrency.symbol} x ${billing.nbMeal} )"
        }
        requireView().findViewById<TextView>(ViewIds.maintenance_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.maintenanceRate)} ${childCurrency.symbol} x ${billing.nbMaintenance} )"
        }
        requireView().findViewById<TextView>(ViewIds.snack_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.snackRate)} ${childCurrency.symbol} x ${billing.nbSnack} )"
        }
        requireView().findViewById<TextView>(ViewIds.km_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.kmsRate)} ${childCurrency.symbol} x ${billing.nbKms} )"
        }
        requireView().findViewById<TextView>(ViewIds.diner_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.dinerRate)} ${childCurrency.symbol} x ${billing.nbDiner} )"
        }
        requireView().findViewById<TextView>(ViewIds.brakfast_total_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.breakfastRate)} ${childCurrency.symbol} " +
                        "x ${billing.nbBreakfast} )"
        }
        requireView().findViewById<TextView>(ViewIds.comp_hours_detail).apply {
            text =
                "( ${formatTwoDecimals(billing.compHourlyRate)} ${childCurrency.symbol} " +
                        "x ${billing.nbCompHour} )"
        }

        // The deduction comment is shown as it comes, with no formatting.
        requireView().findViewById<TextView>(ViewIds.deduction_comment).apply {
            text = billing.deductionComment
        }
        // Picks one of four agreed-time strings from whether the day and hour counts are zero or
        // positive. For example, 0.0 days and 12.5 hours uses the hours string with "0" and "12",
        // because toInt truncates. A negative count matches none of the first three tests and uses
        // the last string.
        if (billing.childMonthNbDay == 0.0 && billing.childMonthNbHour == 0.0) {
            requireView().findViewById<TextView>(ViewIds.accord_time).apply {
                text = getString(
                    R.string.billing_accord_time_no_plurials,
                    "${billing.childMonthNbDay.toInt()}",
                    "${billing.childMonthNbHour.toInt()}"
                )
            }
        } else if (billing.childMonthNbDay == 0.0 && billing.childMonthNbHour > 0.0) {
            requireView().findViewById<TextView>(ViewIds.accord_time).apply {
                text = getString(
                    R.string.billing_accord_time_hours_plurials,
                    "${billing.childMonthNbDay.toInt()}",
                    "${billing.childMonthNbHour.toInt()}"
                )
            }
        } else if (billing.childMonthNbDay > 0.0 && billing.childMonthNbHour == 0.0) {
            requireView().findViewById<TextView>(ViewIds.accord_time).apply {
                text = getString(
                    R.string.billing_accord_time_day_plurials,
                    "${billing.childMonthNbDay.toInt()}",
                    "${billing.childMonthNbHour.toInt()}"
                )
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.accord_time).apply {
                text = getString(
                    R.string.billing_accord_time_plurials,
                    "${billing.childMonthNbDay.toInt()}",
                    "${billing.childMonthNbHour.toInt()}"
                )
            }
        }

        // The symbol is read only after the currency may have been replaced at the top of this
        // method, so all pajemploi lines use the bill's own currency.
        val currency = childCurrency.symbol

        // Monthly pay minus the deduction: for example, monthRate 800.0 + totalExtraHourlyRate
        // 40.0 + totalCompHourlyRate 10.0 + holidayRate 50.0 − deduction 100.0 gives 800.0.
        val totalPajemploi =
            billing.monthRate + billing.totalExtraHourlyRate + billing.totalCompHourlyRate +
                    billing.holidayRate - billing.deduction
        requireView().findViewById<TextView>(ViewIds.pajemploi_montant).apply {
            text = getString(
                R.string.pajemploi_title,
                "${formatTwoDecimals(totalPajemploi)}",
                "$currency"
            )
        }

        requireView().findViewById<TextView>(ViewIds.pajemploi_details).apply {
            // Takes five amounts, the four parts of the total and then the deduction, each already
            // formatted with the currency symbol.
            text = getString(
                R.string.pajemploi_details, "${formatTwoDecimals(billing.monthRate)} $currency",
                "${formatTwoDecimals(billing.totalExtraHourlyRate)} $currency",
                "${formatTwoDecimals(billing.totalCompHourlyRate)} $currency",
                "${formatTwoDecimals(billing.holidayRate)} $currency ",
                "${formatTwoDecimals(billing.deduction)} $currency"
            )

        }

        // Same seven-part allowance total as in actual-cost mode; the deduction applies only to
        // the salary-side total above.
        val totalPajemploiIndemnites =
            billing.totalBreakfastRate + billing.totalMealRate + billing.totalSnackRate +
                    billing.totalDinerRate + billing.totalMaintenanceRate +
                    billing.totalKmsRate + billing.totalExtraRate

        requireView().findViewById<TextView>(ViewIds.pajemploi_montant_indemnites).apply {
            text = getString(R.string.pajemploi_indemnites, "${formatTwoDecimals(totalPajemploiIndemnites)}", "${currency}")
        }

        requireView().findViewById<TextView>(ViewIds.pajemploi_indemnite_details).apply {
            text = getString(
                R.string.pajemploi_indemnites_details,
                "${formatTwoDecimals(billing.totalBreakfastRate)} ${currency}",
                "${formatTwoDecimals(billing.totalMealRate)} ${currency}",
                "${formatTwoDecimals(billing.totalSnackRate)} ${currency}",
                "${formatTwoDecimals(billing.totalDinerRate)} ${currency}",
                "${formatTwoDecimals(billing.totalMaintenanceRate)} ${currency}",
                "${formatTwoDecimals(billing.totalKmsRate)} ${currency}",
                "${formatTwoDecimals(billing.totalExtraRate)} ${currency}",
            )
        }
    }

    /**
     * Only calls the superclass; the observers end on their own because they are bound to
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
