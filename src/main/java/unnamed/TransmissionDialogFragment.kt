/*
 * Shows a dialog for entering or editing one child's Transmission: night rating, last meal
 * quantity and time, expected departure time and parent, mood and comment, or an absence with a
 * reason picked from a spinner. newInstance stores the callback on the instance and the child
 * identifier in the arguments. A record passed to setTransmission before the view is created
 * switches the dialog into edit mode and pre-fills the form. The fields nightRating, mood and
 * absent track the user's choices. On submit they are combined with the form text into a new
 * Transmission, which goes to the callback as an update or a creation; delete hands the existing
 * record to the callback.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Transmission
import com.dalrelio.booparent.ui.custom.TimeTextView
import java.time.LocalTime
import java.util.Date

/**
 * Implements MoodSelectionListener so that MoodListAdapter, built with this fragment as its
 * listener, reports mood picks and clears back to the mood field and label.
 */
class TransmissionDialogFragment() : DialogFragment(), MoodSelectionListener {

    /**
     * Record being edited; null means the dialog creates a new transmission.
     */
    private var transmission: Transmission? = null
    /**
     * Starts at BONNE to match the nightGood view marked selected in onViewCreated.
     */
    private var nightRating = NightRating.BONNE
    /**
     * Set true only when a transmission exists at onViewCreated; submitTransmission uses it to
     * choose between update and create.
     */
    private var hasTransmission: Boolean = false
    /**
     * Mirrors the absence switch, and is also set directly when pre-filling an absent record.
     */
    private var absent: Boolean = false
    /**
     * Must be set, normally by newInstance, before any button click; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transmissionCallback: TransmissionCallback
    private lateinit var moodAdapter: MoodListAdapter
    private var mood = MoodType.NONE

    /**
     * The ordinal is stored as a string in lastNight: BONNE "0", MOYENNE "1", MAUVAISE "2", NONE
     * "3".
     */
    enum class NightRating {
        BONNE, MOYENNE, MAUVAISE, NONE
    }

    /**
     * Filled from the arguments bundle in onCreateView.
     */
    private var childIdentifier: String = ""

    companion object {

        /**
         * The default estimated departure is 17:00, unless the current time is earlier.
         */
        const val DEFAULT_HOUR = 17
        const val DEFAULT_MINUTE = 0

        const val CHILD_IDENTIFIER_KEY = "KEY_FOR_CHILD_IDENTIFIER"

        fun getChildIdentifierKey() = CHILD_IDENTIFIER_KEY

        /**
         * The callback is kept on the instance, while the child identifier goes into the arguments
         * Bundle.
         */
        fun newInstance(callback: TransmissionCallback, childIdentifier: String) =
            TransmissionDialogFragment().apply {
                setTransmissionCallback(callback)
                arguments = Bundle().apply {
                    putString(getChildIdentifierKey(), childIdentifier)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_transmission, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Both non-null assertions throw unless the fragment was built with an arguments bundle
        // holding CHILD_IDENTIFIER_KEY, as newInstance does.
        arguments!!.let {
            childIdentifier = it.getString(CHILD_IDENTIFIER_KEY)!!
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to full width; this runs in onStart, once the dialog and its
        // window exist.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The visual default matches the initial nightRating of BONNE.
        requireView().findViewById<TextView>(ViewIds.nightGood).isSelected = true

        isCancelable = true

        var estimatedHour = DEFAULT_HOUR
        var estimatedMinute = DEFAULT_MINUTE

        // Check if current time is before estimatedHour
        val now = LocalTime.now()
        // Example: at 09:30 the field shows 09:30, and at 18:10 it keeps 17:00, so the estimate
        // never starts later than 17:00.
        if (now.isBefore(LocalTime.of(estimatedHour, estimatedMinute))) {
            estimatedHour = now.hour
            estimatedMinute = now.minute
        }

        requireView().findViewById<TimeTextView>(ViewIds.estimateDepartureHours)
            .setTime(estimatedHour, estimatedMinute)

        requireView().findViewById<TextView>(ViewIds.actionValider).setOnClickListener {
            submitTransmission()
        }

        // Does nothing in create mode. In edit mode it hides the buttons and shows the spinner
        // until showNormalLayout restores them.
        requireView().findViewById<TextView>(ViewIds.action_delete).setOnClickListener {
            transmission?.let {
                requireView().findViewById<RelativeLayout>(ViewIds.validating_layout).visibility =
                    View.GONE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                    View.VISIBLE
                transmissionCallback.deleteTransmission(it)
            }
        }

        requireView().findViewById<TextView>(ViewIds.actionCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(ViewIds.nightGood).setOnClickListener {
            selectNightGood()
        }
        requireView().findViewById<TextView>(ViewIds.nightMedium).setOnClickListener {
            selectNightMedium()
        }
        requireView().findViewById<TextView>(ViewIds.nightBad).setOnClickListener {
            selectNightBad()
        }
        requireView().findViewById<TextView>(ViewIds.nightNo).setOnClickListener {
            selectNightNo()
        }

        moodAdapter = MoodListAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(ViewIds.humor_list).adapter = moodAdapter

        // Pre-fills the form from the record given to setTransmission; with no record, every field
        // keeps its default.
        transmission?.let {
            hasTransmission = true
            // Value 2 marks an absence, the same value submitTransmission writes when absent; any
            // other value is treated as presence.
            if (it.isPresence == 2) {
                requireView().findViewById<Switch>(ViewIds.absent_presence_switch).isChecked =
                    true
                requireView().findViewById<LinearLayout>(ViewIds.presence_data_layout).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(ViewIds.reason_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.action_delete).visibility =
                    View.VISIBLE
                absent = true
                requireView().findViewById<EditText>(ViewIds.comment).setText(it.comment)
                // For absences lastNight holds the reason's spinner position, so it is parsed as
                // an Int; non-numeric text throws NumberFormatException.
                requireView().findViewById<Spinner>(ViewIds.raisonSpinner)
                    .setSelection(it.lastNight.toInt())
            } else {
                requireView().findViewById<TextView>(ViewIds.action_delete).visibility =
                    View.VISIBLE

                // Finds the rating whose ordinal string equals lastNight, for example "2" giving
                // MAUVAISE and selectNightBad. With no match the default BONNE stays.
                it.lastNight.let {
                    listOf(*NightRating.values()).filter { rating ->
                        rating.ordinal.toString() == it
                    }.firstOrNull()?.let {
                        nightRating = it
                        when (it) {
                            NightRating.BONNE -> selectNightGood()
                            NightRating.MAUVAISE -> selectNightBad()
                            NightRating.MOYENNE -> selectNightMedium()
                            NightRating.NONE -> selectNightNo()
                        }
                    }
                }
                // Removes every occurrence of the unformatted last_meal_quantity resource text
                // from the stored value before showing it.
                if (!it.lastMeal.isNullOrEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.lastMealQuantity)
                        .setText(
                            it.lastMeal!!.replace(
                                getString(R.string.last_meal_quantity), ""
                            )
                        )
                }
                requireView().findViewById<TimeTextView>(ViewIds.mealHours)
                    .setTime(it.lastMealTime)
                requireView().findViewById<TimeTextView>(ViewIds.estimateDepartureHours)
                    .setTime(it.expectedDepartureTime)
                requireView().findViewById<EditText>(ViewIds.parent_field)
                    .setText(it.expectedDepartureParent)

                // Restores the mood in three places that must agree: the field used on submit, the
                // adapter's selection and the label.
                val mood = MoodType.fromId(it.mood)
                this.mood = mood
                this.moodAdapter.selectMood(mood)
                requireView().findViewById<TextView>(ViewIds.humeur_value).text =
                    getString(MoodDisplay.fromMoodType(mood).labelRes)

                requireView().findViewById<EditText>(ViewIds.comment).setText(it.comment)
            }

        }

        // This listener is attached after pre-filling, so setting isChecked above does not trigger
        // it; that is why absent is assigned directly in the absent branch.
        requireView().findViewById<Switch>(ViewIds.absent_presence_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<LinearLayout>(ViewIds.presence_data_layout).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(ViewIds.reason_layout).visibility =
                        View.VISIBLE
                    setAbsent(true)
                } else {
                    setAbsent(false)
                    requireView().findViewById<RelativeLayout>(ViewIds.reason_layout).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.presence_data_layout).visibility =
                        View.VISIBLE
                }
            }
    }

    /**
     * The mood and its label are reset here.
     */
    override fun onMoodCleared() {
        mood = MoodType.NONE
        requireView().findViewById<TextView>(ViewIds.humeur_value).text =
            getString(R.string.no_mood)
    }

    /**
     * Stores the chosen mood type for submission and shows its label.
     */
    override fun onMoodSelected(selectedMood: MoodDisplay) {
        mood = selectedMood.moodType
        requireView().findViewById<TextView>(ViewIds.humeur_value).text =
            getString(selectedMood.labelRes)
    }

    /**
     * Builds the arrival message. Example: MOYENNE, quantity "120" and a meal time give the
     * nap_average text, a newline, then last_meal_quantity formatted with "120" and the time
     * string. NONE adds no rating text, so the result starts with the newline.
     */
    fun buildNoteSummary(): String {
        var noteSummary = ""
        when (nightRating) {
            NightRating.BONNE -> noteSummary = getString(R.string.nap_good)
            NightRating.MOYENNE -> noteSummary = getString(R.string.nap_average)
            NightRating.MAUVAISE -> noteSummary = getString(R.string.nap_bad)
            else -> {}
        }
        val text = getString(
            R.string.last_meal_quantity,
            requireView().findViewById<EditText>(ViewIds.lastMealQuantity).text.toString(),
            requireView().findViewById<TimeTextView>(ViewIds.mealHours).timeAsDate.getTimeAsStringFromDate()
        )
        noteSummary = noteSummary + "\n" + text
        return noteSummary
    }

    fun getTransmission(): Transmission? {
        return transmission
    }

    fun getTransmissionCallback(): TransmissionCallback {
        return transmissionCallback
    }

    /**
     * Undoes the hiding done by submitTransmission (normalLayout invisible) and by delete
     * (validating_layout gone), and hides the progress bar.
     */
    fun showNormalLayout() {
        requireView().findViewById<LinearLayout>(ViewIds.normalLayout).visibility =
            View.VISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.validating_layout).visibility =
            View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
            View.GONE
    }

    /**
     * Each of the four select methods sets nightRating and marks exactly one of the four rating
     * views as selected.
     */
    fun selectNightBad() {
        nightRating = NightRating.MAUVAISE
        requireView().findViewById<TextView>(ViewIds.nightGood).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightMedium).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightBad).isSelected = true
        requireView().findViewById<TextView>(ViewIds.nightNo).isSelected = false
    }

    fun selectNightGood() {
        nightRating = NightRating.BONNE
        requireView().findViewById<TextView>(ViewIds.nightGood).isSelected = true
        requireView().findViewById<TextView>(ViewIds.nightMedium).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightBad).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightNo).isSelected = false
    }

    fun selectNightMedium() {
        nightRating = NightRating.MOYENNE
        requireView().findViewById<TextView>(ViewIds.nightGood).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightMedium).isSelected = true
        requireView().findViewById<TextView>(ViewIds.nightBad).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightNo).isSelected = false
    }

    fun selectNightNo() {
        nightRating = NightRating.NONE
        requireView().findViewById<TextView>(ViewIds.nightGood).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightMedium).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightBad).isSelected = false
        requireView().findViewById<TextView>(ViewIds.nightNo).isSelected = true
    }

    /**
     * Hides the form and shows progress, then passes the result to the callback without
     * dismissing; the form stays hidden until showNormalLayout is called.
     */
    fun submitTransmission() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.normalLayout).visibility =
            View.INVISIBLE

        val comment =
            requireView().findViewById<EditText>(ViewIds.comment).text.toString()
        val lastMeal = requireView().findViewById<EditText>(ViewIds.lastMealQuantity).text.toString()
        val noteSummary = buildNoteSummary()
        val expectedDepartureTime =
            requireView().findViewById<TimeTextView>(ViewIds.estimateDepartureHours).timeAsDate
        // Holds the rating ordinal, or the absence reason's spinner position when absent. Example:
        // absent with reason index 1 gives "1".
        var lastNight = nightRating.ordinal.toString()
        val parentName =
            requireView().findViewById<EditText>(ViewIds.parent_field).text.toString()
        if (absent) {
            lastNight =
                requireView().findViewById<Spinner>(ViewIds.raisonSpinner).selectedItemPosition.toString()
        }
        // Both branches build the same record; an update keeps the existing id, while a creation
        // uses id 0. The date fields both take the current time, and each original field repeats
        // its current value.
        if (hasTransmission) {
            transmissionCallback.onTransmissionUpdated(
                Transmission(
                    id = transmission!!.id,
                    childId = childIdentifier,
                    date = Date(),
                    originalDate = Date(),
                    isPresence = if (absent) 2 else 0,
                    lastMeal = lastMeal,
                    lastNight = lastNight,
                    comment = comment,
                    messageArrival = noteSummary,
                    expectedDepartureParent = parentName,
                    expectedDepartureTime = expectedDepartureTime,
                    originalExpectedDepartureTime = expectedDepartureTime,
                    lastMealTime = requireView().findViewById<TimeTextView>(ViewIds.mealHours).timeAsDate,
                    originalLastMealTime = requireView().findViewById<TimeTextView>(ViewIds.mealHours).timeAsDate,
                    mood = mood.id))
        } else {
            transmissionCallback.onTransmissionCreated(
                Transmission(
                    id = 0,
                    childId = childIdentifier,
                    date = Date(),
                    originalDate = Date(),
                    isPresence = if (absent) 2 else 0,
                    lastMeal = lastMeal,
                    lastNight = lastNight,
                    comment = comment,
                    messageArrival = noteSummary,
                    expectedDepartureParent = parentName,
                    expectedDepartureTime = expectedDepartureTime,
                    originalExpectedDepartureTime = expectedDepartureTime,
                    lastMealTime = requireView().findViewById<TimeTextView>(ViewIds.mealHours).timeAsDate,
                    originalLastMealTime = requireView().findViewById<TimeTextView>(ViewIds.mealHours).timeAsDate,
                    mood = mood.id))
        }
    }

    /**
     * Only updates the flag; the switch listener changes layout visibility separately.
     */
    fun setAbsent(absent: Boolean) {
        this.absent = absent
    }

    /**
     * Applies the DialogAnimation style to the dialog window's animations.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.attributes.windowAnimations = R.style.DialogAnimation
        }
    }

    /**
     * Must be called before the view is created for the form to be pre-filled and for submit to
     * update instead of create.
     */
    fun setTransmission(transmission: Transmission?) {
        this.transmission = transmission
    }

    fun setTransmissionCallback(callback: TransmissionCallback) {
        this.transmissionCallback = callback
    }

    /**
     * Adds nothing to the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
