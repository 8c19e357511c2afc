/*
 * Shows one child's day as a sortable event timeline, with a day summary button, an unchecked
 * supplies button, an alert badge and a parent transmission button. viewModelFactory must be
 * assigned before onViewCreated, which builds ChildViewModel, hands it the child record from the
 * arguments, binds views, wires listeners and then LiveData observers. Each childInfos emission is
 * rendered by renderChildInfos and applyTransmission, and then the refresh spinner stops. Two
 * broadcast receivers are paired with the lifecycle. The download receiver is registered in
 * onViewCreated and removed in onDestroy. The live update receiver is registered in onResume and
 * removed in onPause. Either a swipe or a live update broadcast calls viewModel.reload.
 */
package com.dalrelio.booparent.ui.screen.home.childs.timeline

import android.app.DatePickerDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalrelio.booparent.BooParentApplication
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.ChildInfos
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.Event
import com.dalrelio.booparent.data.model.Transmission
import com.dalrelio.booparent.ui.screen.alert.AlertActivity
import com.dalrelio.booparent.ui.screen.daynote.DayNoteActivity
import com.dalrelio.booparent.ui.screen.home.ShowPictureFragment
import com.dalrelio.booparent.ui.screen.menuManagement.MenuManagementActivity
import com.dalrelio.booparent.ui.screen.supply.SupplyActivity
import com.dalrelio.booparent.widget.NotificationWidget

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator

import unnamed.AlertSender
import unnamed.FragmentMarker
import unnamed.ChildViewModel
import unnamed.DimensionUtils
import unnamed.EventListCallback
import unnamed.EventAdapter
import unnamed.EventType
import unnamed.MapViewModelFactory
import unnamed.ChildRecord
import unnamed.TransmissionCallback
import unnamed.TransmissionDialogFragment
import unnamed.VideoBottomSheetFragment

/**
 * Get and display the infos for the children.
 * Infos include events(schedule), alerts, day note, supplies and transmission
 */
class TimelineFragment : Fragment(), FragmentMarker, EventListCallback,
    DatePickerDialog.OnDateSetListener, TransmissionCallback {

    /**
     * Other classes can read the live update action through getLiveUpdateAction. A broadcast with
     * that action reloads the timeline, but only while this fragment is resumed.
     */
    companion object {

        private const val ARGUMENT_CHILD_KEY = "argument_enfant"
        /**
         * onRequestPermissionsResult reacts only to results that carry this request code.
         */
        const val REQUEST_STORAGE_PERMISSION = 20
        /**
         * TIME_FORMAT shows the last update as a 24-hour time, such as 14:05. DATE_FORMAT shows a
         * searched day as day/month/year.
         */
        private const val TIME_FORMAT = "HH:mm"
        private const val DATE_FORMAT = "dd/MM/yyyy"
        private val LIVE_UPDATE_ACTION = "LIVE_UPDATE_INTENT"

        fun getLiveUpdateAction(): String = LIVE_UPDATE_ACTION


        /**
         * The record is stored as a Serializable. onViewCreated reads it back with !!, so a
         * fragment made without this factory throws there.
         */
        fun newInstance(childDatabaseObject: ChildRecord): TimelineFragment {
            val timelineFragment = TimelineFragment()
            val args = Bundle()

            args.putSerializable(ARGUMENT_CHILD_KEY, childDatabaseObject)
            timelineFragment.arguments = args
            return timelineFragment
        }
    }

    /**
     * The adapter is created on the first render that has events and is reused after that.
     * toggleSortOrder dereferences it with !!, so it assumes events were already shown.
     */
    private var adapter: EventAdapter? = null
    private var dialog: AlertDialog? = null

    private lateinit var dayTransmissionButton: Button
    private lateinit var showSupplyButton: Button
    lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var transmissionSupplyLayout: LinearLayout
    var transmissionDialog: TransmissionDialogFragment? = null
    /**
     * applyTransmission sets this flag. showTransmissionDialog reads it to decide whether the
     * dialog is pre-filled with the existing transmission.
     */
    private var hasTransmission: Boolean = false
    /**
     * This is the current sort direction. renderChildInfos sorts by it, and toggleSortOrder flips
     * it after each re-sort.
     */
    private var ascendingOrder = true

    /**
     * These hold the last picture the user clicked. showPictureDialog reads them when building the
     * dialog.
     */
    private var pictureLink = ""
    private var pictureComment = ""

    /**
     * viewModel is lateinit, but this lambda only runs on a swipe, and by then onViewCreated has
     * assigned it.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        viewModel.reload()
    }

    /**
     * This must be set before onViewCreated. Otherwise building the view model throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MapViewModelFactory

    private lateinit var viewModel: ChildViewModel

    override fun onEmoticonSelected(smiley: Int, eventId: Long?) {
        // Throws if eventId is null, because the view model needs the event's id.
        onEventChanged(smiley, eventId!!)
    }
    override fun onVideoClicked(link: String) {
        VideoBottomSheetFragment.newInstance(link).show(childFragmentManager, "VideoViewBottomSheetFragment")
    }

    override fun onPictureClicked(link: String, comment: String) {
        pictureLink = link
        pictureComment = comment
        showPictureDialog()
    }

    /**
     * This maps a DownloadManager id to the adapter position of the row that started the download.
     * The receiver uses it to reset that row when the download finishes.
     */
    val downloadIds = HashMap<Long, Int>()

    /**
     * The file is saved in the app-specific external Downloads folder under a name ending in the
     * current milliseconds, so each name is distinct, like Boo_video_<millis>. Media scanning is
     * requested only below Android Q.
     */
    override fun onVideoDownloadClicked(url: String, adapterPosition: Int) {

        val title = getString(R.string.dl_video_title)
        val downloadUrl = Uri.parse(url.trim())
        val request = DownloadManager.Request(downloadUrl)
        request.setTitle(title)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            request.allowScanningByMediaScanner()
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val fileName =
            "Boo_video_${System.currentTimeMillis()}"
        request.setDestinationInExternalFilesDir(
            requireContext(),
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )

        // get download service and enqueue file
        val manager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the id that the completion broadcast later carries in EXTRA_DOWNLOAD_ID.
        val downloadId = manager.enqueue(request)
        downloadIds[downloadId] = adapterPosition
    }

    fun setArchived(archived: Boolean) {
    }

    /**
     * This receiver handles every ACTION_DOWNLOAD_COMPLETE broadcast it is registered for. It
     * resets the row it tracked, then looks up the status by id and shows either a success dialog
     * or an error dialog.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intentId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            if (intentId != -1L) {
                val adapterPosition = downloadIds[intentId]
                // A row is reset only when the id was recorded and its position is not negative.
                if (adapterPosition != null && adapterPosition > -1) {
                    adapter?.resetVideoDownload(adapterPosition)
                }
                // The entry is removed after use, so the map only holds downloads that have not
                // yet completed.
                downloadIds.remove(intentId)
            }

            val manager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(intentId)
            val cursor = manager.query(query)

            // When no row comes back for the id, the error dialog is shown. Any status other than
            // STATUS_SUCCESSFUL also counts as an error.
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (columnIndex >= 0) {
                    val status = cursor.getInt(columnIndex)
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        val message = getString(R.string.video_dl_success)
                        showVideoMessage(message)
                    } else {
                        val message = getString(R.string.dl_video_error)
                        showVideoMessage(message)
                    }
                }
            } else {
                val message = getString(R.string.dl_video_error)
                showVideoMessage(message)
            }
            cursor.close()
        }
    }

    /**
     * Any broadcast with the live update action triggers a full reload through the view model.
     */
    private val liveUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.reload()
        }
    }

    /**
     * The badge counts only alerts whose way equals AlertSender.NOUNOU.value and which have
     * neither originalDateComment nor dateCheck. A null list counts as 0. For example, three
     * alerts where only one is NOUNOU-sent and unchecked give a badge of 1.
     */
    fun updateAlertCount(alertList: List<Alert>?) {
        var nbAlert = 0
        alertList?.forEach {
            if (it.way == AlertSender.NOUNOU.value && it.originalDateComment == null && it.dateCheck == null) {
                nbAlert++
            }
        }
        requireView().findViewById<NotificationWidget>(R.id.alert)
            .setNbAlert(nbAlert)
    }

    /**
     * The alert screen opens only after the view model has child infos. Until then a toast
     * explains it cannot.
     */
    private val alertClickListener = View.OnClickListener {
        if (viewModel.hasChildInfos) {
            openAlertActivity()
        } else {
            Toast.makeText(
                activity,
                R.string.timeline_fragment__alert_init_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }
    /**
     * Like the alert listener, this waits for child infos and then opens the menu screen with the
     * child identifier.
     */
    private val menuClickListener = View.OnClickListener {
        if (viewModel.hasChildInfos) {
            val intent = Intent(context, MenuManagementActivity::class.java)
            intent.putExtra(
                "KEY_FOR_CHILD_IDENTIFIER",
                viewModel.childDatabaseObject.identifier
            )
            startActivity(intent)
        } else {
            Toast.makeText(
                activity,
                R.string.timeline_fragment__menu_init_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * These dialog callbacks only forward to the view model. Their outcomes come back through
     * deleteResultLiveData and transmissionResultLiveData.
     */
    override fun deleteTransmission(transmission: Transmission) {
        viewModel.deleteTransmission(transmission)
    }

    /**
     * false marks a new transmission and true marks an edit of an existing one.
     */
    override fun onTransmissionCreated(transmission: Transmission) {
        viewModel.updateTransmission(transmission, false)
    }

    override fun onTransmissionUpdated(transmission: Transmission) {
        viewModel.updateTransmission(transmission, true)
    }

    /**
     * month is zero-based, as DatePicker supplies it, and Calendar uses it as is. The time is
     * fixed at 12:00:00.000 local, so the millis passed on land in the chosen day whatever the
     * current time is.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        viewModel.loadChildInfos(calendar.timeInMillis, true)
        showRefreshing()
    }

    /**
     * The view model and the child record must be set before setupListeners, because the listeners
     * and observers registered there read both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)[ChildViewModel::class.java]

        viewModel.childDatabaseObject = arguments!!.getSerializable(ARGUMENT_CHILD_KEY) as ChildRecord

        dayTransmissionButton =
            view.findViewById(R.id.day_transmission_button)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        transmissionSupplyLayout = view.findViewById(R.id.transmission_supply_layout)
        showSupplyButton = view.findViewById(R.id.show_supply_button)

        setupListeners()
        setupRecyclerView()

        // receive DownloadManager download complete intent
        val downloadCompleteReceiveFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // This receiver stays registered until onDestroy, which swallows any exception from
        // unregistering.
        requireActivity().registerReceiver(downloadReceiver, downloadCompleteReceiveFilter)
    }

    /**
     * Every observer uses viewLifecycleOwner, so each one is removed when the view is destroyed.
     */
    private fun observeViewModel() {

        viewModel.childInfosLiveData.observe(viewLifecycleOwner, Observer {
            renderChildInfos(it)

            applyTransmission(it.parentTransmission)

            stopRefreshing()
        })

        // This observer and the next one write the same TextView. The last reload time and the
        // searched date replace each other, depending on which was emitted last.
        viewModel.currentDateLiveData.observe(viewLifecycleOwner, Observer {
            refreshLayout.isRefreshing = false
            val dateFormat = SimpleDateFormat(TIME_FORMAT)
            requireView().findViewById<TextView>(R.id.information_text)
                .text = "${getString(R.string.last_update)} ${dateFormat.format(it)}"
        })

        viewModel.dateInfosLiveData.observe(viewLifecycleOwner, Observer {
            refreshLayout.isRefreshing = false

            val dateFormat = SimpleDateFormat(DATE_FORMAT)
            requireView().findViewById<TextView>(R.id.information_text)
                .text = "${getString(R.string.result_search)} ${dateFormat.format(it)}"
        })

        // The isAdded check keeps getString and the toast from running once the fragment has left
        // its activity.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (isAdded && activity != null) {
                showToast(String.format(getString(R.string.fragment_timeline__error_get_event), it))
            }
        })

        // A server error hides the list and shows the error layout with a server message. The
        // child-not-found observer below shows the same layout but leaves its message text
        // unchanged.
        viewModel.genericErrorEvent.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.errorMessage).setText(R.string.get_child_error_on_server)
            requireView().findViewById<RecyclerView>(R.id.eventRecycleView).visibility =
                View.GONE
        })

        viewModel.childNotFoundLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.eventRecycleView).visibility =
                View.GONE
        })

        // On failure, the dialog returns to its normal layout instead of closing, so the user can
        // send again. On success it is dismissed.
        viewModel.transmissionResultLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                showToast(getString(R.string.send_transmission_success))
                transmissionDialog?.dismiss()
            } else {
                showToast(getString(R.string.send_transmission_error))
                transmissionDialog?.showNormalLayout()
            }
        })

        viewModel.smileyUpdateLiveData.observe(viewLifecycleOwner, Observer {
            if (!it) {
                showToast(getString(R.string.send_smiley_errror))
            }
        })

        viewModel.deleteResultLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                showToast(getString(R.string.delete_transmission_success))
                transmissionDialog?.dismiss()
            } else {
                showToast(getString(R.string.delete_transmission_error))
                transmissionDialog?.showNormalLayout()
            }
        })

        // For a deleted child the transmission, menu and alert controls are hidden with INVISIBLE,
        // which keeps their space in the layout, and the archived label is shown.
        viewModel.childDeletedLiveData.observe(viewLifecycleOwner, Observer {
            dayTransmissionButton.visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.actionShowMenu).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.alert).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.archived_child).visibility = View.VISIBLE

            setArchived(true)
        })
    }

    /**
     * Unregistering can throw if the receiver is not registered, and that exception is ignored.
     */
    override fun onDestroy() {
        try {
            requireActivity().unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * This pairs with onPause. The state is reset, the timeline is enabled, the live update
     * receiver is registered, and the spinner is shown.
     */
    override fun onResume() {
        super.onResume()

        viewModel.resetState()
        BooParentApplication.enableTimeline()
        val liveUpdateFilter = IntentFilter(TimelineFragment.getLiveUpdateAction())
        requireActivity().registerReceiver(liveUpdateReceiver, liveUpdateFilter)

        showRefreshing()
    }

    /**
     * The steps of onResume are undone here. Any open dialog is dismissed before the view model
     * state is cleared.
     */
    override fun onPause() {
        requireActivity().unregisterReceiver(liveUpdateReceiver)

        BooParentApplication.disableTimeline()

        super.onPause()
         dialog?.apply {
            if (isShowing) dismiss()
        }

        viewModel.clearState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timeline, container, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty result array, which happens when the request is interrupted, is treated the
            // same as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(getString(R.string.allow_stockage_permission))
            }
        }
    }

    /**
     * With no events, the empty-state layout replaces the list. Otherwise events are sorted in
     * place by the current direction. WAKE_UP events sort by their end and other events by their
     * begin. The day summary, supplies and alert badge are then updated from the same infos.
     */
    private fun renderChildInfos(childInfos: ChildInfos) {

        if (childInfos.events.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.timelineStart).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.noEventLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.eventRecycleView).visibility = View.GONE

            dayTransmissionButton.visibility = View.VISIBLE
        } else {
            if (ascendingOrder) {
                Collections.sort(
                    childInfos.events,
                    AscendingEventComparator()
                )
            } else {
                Collections.sort(
                    childInfos.events,
                    DescendingEventComparator()
                )
            }
            requireView().findViewById<ImageView>(R.id.timelineStart).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.noEventLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.eventRecycleView).visibility = View.VISIBLE

            dayTransmissionButton.visibility = View.VISIBLE

            // The adapter is built and attached only once. Later renders hand it the re-sorted
            // list through updateEvents.
            if (adapter == null) {
                adapter = EventAdapter(
                    requireContext(),
                    childInfos.events!!,
                    this
                )
                requireView().findViewById<RecyclerView>(R.id.eventRecycleView).adapter = adapter
            } else {
                adapter!!.updateEvents(childInfos.events!!)
            }
        }

        // A day summary counts only when its id is above 0. Only then does the day summary button
        // show, and the transmission row loses its 16dp top margin.
        if (childInfos.daySummary != null && childInfos.daySummary!!.id > 0) {
            requireView().findViewById<Button>(R.id.daySummary).visibility = View.VISIBLE

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, 0)
            transmissionSupplyLayout.layoutParams = params


            // The listener is re-set on every render, so it always captures the latest childInfos.
            requireView().findViewById<Button>(R.id.daySummary)
                .setOnClickListener {
                    val intent = Intent(activity, DayNoteActivity::class.java)
                    intent.putExtra(DayNoteActivity.childIdentifierKey, childInfos.daySummary?.childId)
                    intent.putExtra(DayNoteActivity.moodIntKey, childInfos.daySummary?.mood)
                    intent.putExtra(DayNoteActivity.otherMoodKey, childInfos.daySummary?.moodOther)
                    intent.putExtra(DayNoteActivity.summaryKey, childInfos.daySummary?.summary)
                    startActivity(intent)
                }

        } else {

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, DimensionUtils.dpToPx(16f).toInt(), 0, 0)
            transmissionSupplyLayout.layoutParams = params

            requireView().findViewById<Button>(R.id.daySummary).visibility = View.GONE
        }

        // Only supplies with isCheck == 0 are counted. For isCheck values 0, 1, 0, two supplies
        // are listed, sorted by date, and the plural string receives 2.
        if (!childInfos.supplies.isNullOrEmpty()) {
            val filteredSupplies = childInfos.supplies!!.filter { it.isCheck == 0 }

            if (filteredSupplies.isEmpty()) {
                showSupplyButton.visibility = View.INVISIBLE
            } else {
                showSupplyButton.visibility = View.VISIBLE
                showSupplyButton.setOnClickListener {
                    val intent = Intent(requireActivity(), SupplyActivity::class.java)
                    intent.putExtra(
                        SupplyActivity.KEY_FOR_SUPPLY_LIST,
                        ArrayList(filteredSupplies.sortedWith(SupplyDateComparator()))
                    )
                    startActivity(intent)
                }

                showSupplyButton.text = resources.getQuantityString(
                    R.plurals.nb_supply, filteredSupplies.size,
                    filteredSupplies.size
                )
            }
        } else {
            showSupplyButton.visibility = View.INVISIBLE
        }

        updateAlertCount(childInfos.alerts)
    }

    /**
     * requireView works here because this is called from onViewCreated. observeViewModel runs
     * last, after all the click listeners are set.
     */
    private fun setupListeners() {

        refreshLayout.setOnRefreshListener(refreshListener)
        requireView().findViewById<NotificationWidget>(R.id.alert).setOnClickListener(alertClickListener)
        refreshLayout.setColorSchemeResources(
            R.color.primary,
            R.color.accent,
            R.color.primary_dark
        )
        requireView().findViewById<ImageView>(R.id.actionShowMenu).setOnClickListener(menuClickListener)

        // Tapping the timeline start icon flips the sort order.
        requireView().findViewById<ImageView>(R.id.timelineStart).setOnClickListener { toggleSortOrder() }

        requireView().findViewById<FloatingActionButton>(R.id.search)
            .setOnClickListener({ createDatePickerDialog().show() })

        dayTransmissionButton.setOnClickListener { showTransmissionDialog() }

        observeViewModel()
    }

    /**
     * Nested scrolling is turned off, so the list scrolls with its parent instead of on its own.
     */
    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.eventRecycleView).setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.eventRecycleView).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.eventRecycleView).isNestedScrollingEnabled = false
    }

    /**
     * The dialog opens on today's date. This fragment is its listener, so a picked date reaches
     * onDateSet.
     */
    fun createDatePickerDialog(): DatePickerDialog {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireActivity(), R.style.DialogTheme, this, year, month, day)
    }

    /**
     * The alerts are passed as a Serializable extra. The cast requires getAlerts to return an
     * ArrayList at runtime, or it throws ClassCastException.
     */
    fun openAlertActivity() {
        val intent = Intent(activity, AlertActivity::class.java)
        intent.putExtra("KEY_FOR_ALERT", viewModel.getAlerts() as ArrayList<*>)
        intent.putExtra(
            "KEY_FOR_CHILD_IDENTIFIER",
            viewModel.childDatabaseObject.identifier
        )
        startActivity(intent)
    }

    /**
     * Any earlier picture dialog is removed in the same transaction. The transaction goes on the
     * back stack, so Back closes the new dialog.
     */
    private fun showPictureDialog() {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("picturedialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)

        val dialogFragment = ShowPictureFragment.newInstance(pictureLink, pictureComment)
        dialogFragment.show(ft, "picturedialog")
    }

    /**
     * A new dialog is made on each tap and kept in transmissionDialog, so the result observers can
     * dismiss it or restore its layout.
     */
    private fun showTransmissionDialog() {
        transmissionDialog = TransmissionDialogFragment.newInstance(this, viewModel.childDatabaseObject.identifier)
        transmissionDialog?.let {

            if (hasTransmission) {
                // hasTransmission is only true after a render, so childInfos is expected to be
                // non-null here.
                it.setTransmission(viewModel.childInfos!!.parentTransmission)
            }
            it.show(childFragmentManager, "Transmission dialog")
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK to close it.
     */
    private fun showVideoMessage(message: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.video)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    /**
     * A transmission with an id above 0 already exists. The button then offers to show it instead
     * of making one.
     */
    private fun applyTransmission(parentTransmission: Transmission?) {
        hasTransmission = false
        if (parentTransmission != null && parentTransmission.id > 0) {
            dayTransmissionButton.text = getString(R.string.show_transmission)
            hasTransmission = true
        } else {
            dayTransmissionButton.text = getString(R.string.make_transmission)
        }
    }

    /**
     * The change is posted so it runs after the current layout pass. It is skipped when the
     * spinner is already showing.
     */
    private fun showRefreshing() {
        if (!refreshLayout.isRefreshing) {
            refreshLayout.post { refreshLayout.isRefreshing = true }
        }
    }

    fun stopRefreshing() {
        refreshLayout.post { refreshLayout.isRefreshing = false }
    }

    /**
     * The list is a copy of viewModel.events, sorted by begin only, with no WAKE_UP end rule. For
     * example, with begins 8:00 and 9:00 shown ascending, a tap gives 9:00 then 8:00, and
     * ascendingOrder becomes false. Lists of 0 or 1 events are not sorted.
     */
    fun toggleSortOrder() {
        val events = ArrayList<Event>(viewModel.events)
        if (!ascendingOrder) {
            if (events.size > 1) {
                events.sortWith(BeginAscComparator())
            }
            adapter!!.setResumeOnTop(true)
            adapter!!.updateEvents(events)
            requireView().findViewById<ImageView>(R.id.timelineStart)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_sort_ascending
                    )
                )
        } else {
            if (events.size > 1) {
                events.sortWith(BeginDescComparator())
            }
            adapter!!.setResumeOnTop(false)
            adapter!!.updateEvents(events)
            requireView().findViewById<ImageView>(R.id.timelineStart)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_sort_descending
                    )
                )
        }
        ascendingOrder = !ascendingOrder
    }

    fun onEventChanged(smiley: Int, eventId: Long) {
        viewModel.updateEventSmiley(smiley, eventId)
    }

    inner class AscendingEventComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            // A WAKE_UP event is keyed by its end time on either side. Null keys throw.
            val left = if (o1.type == EventType.WAKE_UP.value) o1.end else o1.begin
            val right = if (o2.type == EventType.WAKE_UP.value) o2.end else o2.begin
            return left!!.compareTo(right!!)
        }
    }

    /**
     * This mirrors AscendingEventComparator by swapping the operands. A WAKE_UP from 7:00 to 9:30
     * sorts by 9:30, so it comes before an event beginning at 9:00.
     */
    inner class DescendingEventComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            val right = if (o1.type == EventType.WAKE_UP.value) o1.end else o1.begin
            val left = if (o2.type == EventType.WAKE_UP.value) o2.end else o2.begin
            return left!!.compareTo(right!!)
        }
    }

    /**
     * The toast uses the fragment context and the long duration.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
