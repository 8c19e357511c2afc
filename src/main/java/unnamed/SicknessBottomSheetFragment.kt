/*
 * The sheet keeps its draft in fields: the text inputs, startDate, and a nullable endDate whose
 * presence drives both the end switch and the visibility of the end-date row. showDates redraws
 * the dates after every change, and pickDate opens a date picker seeded with the current value. On
 * validation, it either writes the draft into the sickness from the arguments and calls
 * updateSickness, or calls addSickness with the raw values. The sicknessSaveResult observer then
 * ends the button's loading state.
 */
package unnamed

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Sickness
import com.dalrelio.booparent.ui.custom.LoaderButton
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Bottom sheet that adds a sickness, or edits the one given to newInstance: name, description,
 * treatment, start date and, once the switch says it has ended, end date.
 */
class SicknessBottomSheetFragment : BottomSheetDialogBase(), FragmentMarker {
    lateinit var nameInput: EditText
    lateinit var descriptionInput: EditText
    lateinit var treatmentInput: EditText
    lateinit var endSwitch: Switch
    lateinit var endLayout: LinearLayout
    lateinit var validateButton: LoaderButton
    /**
     * Non-null only in edit mode; it is read from the arguments in initViews.
     */
    var sickness: Sickness? = null
    /**
     * Defaults to the moment the fragment is created, and is kept when an edited sickness has no
     * begin.
     */
    var startDate: Date = Date()
    /**
     * Null means the sickness has not ended, and this is also what the end switch shows.
     */
    var endDate: Date? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ChildInfoViewModel

    companion object {
        val KEY_FOR_UPDATE = "KEY_FOR_UPDATE"

        /**
         * Without a sickness the sheet adds a new one.
         */
        fun newInstance(sickness: Sickness? = null): SicknessBottomSheetFragment {
            val sicknessBottomSheetFragment = SicknessBottomSheetFragment()
            if (sickness != null) {
                // Arguments are set only for editing, so in add mode arguments is null and the
                // lookup in initViews yields null.
                sicknessBottomSheetFragment.arguments = Bundle().apply {
                    putParcelable(KEY_FOR_UPDATE, sickness)
                }
            }
            return sicknessBottomSheetFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_sickness_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ChildInfoViewModel::class.java)
        initViews(view)
    }

    private fun initViews(view: View) {
        nameInput = view.findViewById(R.id.sickness_name)
        descriptionInput = view.findViewById(R.id.sickness_description)
        treatmentInput = view.findViewById(R.id.sickness_traitement)
        endSwitch = view.findViewById(R.id.end_sickness_swithc)
        endLayout = view.findViewById(R.id.sickness_end_layout)
        validateButton = view.findViewById(R.id.action_validate_sickness)

        // Added before the inputs are filled, so the setText of an edited name below already
        // enables the button. In add mode the button keeps its layout state until the user types.
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    validateButton.setButtonEnabled(it.isNotEmpty())
                }
            }
        })

        sickness = arguments?.getParcelable(KEY_FOR_UPDATE)
        sickness?.let {
            nameInput.setText(it.name)
            descriptionInput.setText(it.description)
            treatmentInput.setText(it.treatment)
            startDate = it.begin ?: startDate
            endDate = it.end
        }
        // Set before the change listener is attached, so this initial check neither runs the
        // listener nor touches endDate.
        endSwitch.isChecked = endDate != null
        showDates(view)

        endSwitch.setOnCheckedChangeListener { _, isChecked ->
            endDate = if (isChecked) endDate ?: Date() else null
            showDates(view)
        }
        view.findViewById<View>(R.id.sickness_start_layout).setOnClickListener {
            pickDate(startDate) { startDate = it; showDates(view) }
        }
        endLayout.setOnClickListener {
            // The row is visible only when endDate is set, so the fallback to the current time
            // only satisfies the non-null parameter.
            pickDate(endDate ?: Date()) { endDate = it; showDates(view) }
        }

        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                // Copied to a local val so the nullable var can be smart-cast. The draft is then
                // written into that same Sickness object before the update call.
                val toUpdate = sickness
                if (toUpdate != null) {
                    toUpdate.name = nameInput.text.toString()
                    toUpdate.description = descriptionInput.text.toString()
                    toUpdate.treatment = treatmentInput.text.toString()
                    toUpdate.begin = startDate
                    toUpdate.end = endDate
                    viewModel.updateSickness(toUpdate)
                } else {
                    viewModel.addSickness(
                        nameInput.text.toString(),
                        descriptionInput.text.toString(),
                        treatmentInput.text.toString(),
                        startDate,
                        endDate
                    )
                }
            }
        })

        observeViewModel()
    }

    private fun showDates(view: View) {
        view.findViewById<TextView>(R.id.sickness_start_day).text = startDate.getDayNumber().toString()
        view.findViewById<TextView>(R.id.sickness_start_month).text = startDate.getSmallMonthName()
        view.findViewById<TextView>(R.id.sickness_start_year).text = startDate.getYearForDate().toString()
        endLayout.visibility = if (endDate != null) View.VISIBLE else View.GONE
        // The end views are refreshed only while an end date exists; otherwise the row is just
        // hidden.
        endDate?.let {
            view.findViewById<TextView>(R.id.sickness_end_day).text = it.getDayNumber().toString()
            view.findViewById<TextView>(R.id.sickness_end_month).text = it.getSmallMonthName()
            view.findViewById<TextView>(R.id.sickness_end_year).text = it.getYearForDate().toString()
        }
    }

    private fun pickDate(date: Date, onPicked: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged in both directions.
        calendar.time = date
        DatePickerDialog(requireContext(), R.style.DialogTheme, { _, year, month, day ->
            onPicked(Date().getDateForField(year, month, day))
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }

    fun observeViewModel() {
        // Only success closes the sheet; on failure the form stays open for retry.
        viewModel.sicknessSaveResult.observe(this, Observer {
            // Runs for both outcomes, so the button leaves its loading state either way.
            validateButton.animateToButton()

            if (it) {
                showToast(R.string.update_health_success)
                dismiss()
            } else {
                showToast(R.string.error_occure)
            }
        })
    }
}
