/*
 * Shows a child's alerts as a list and lets the parent send new alerts, mark alerts read, reply to
 * them, delete or archive them, and filter the list. onCreate injects the factory, gets the
 * AlertListViewModel, binds views and registers the observers. onResume resets the view model
 * state, loads the child's information for childId and starts the loading animation, and onPause
 * clears that state. User actions become view model calls, and each result LiveData observer shows
 * a toast, restores buttons and stops the animation where needed. The class implements
 * AlertActionListener, so adapter rows call back into onAlertRead, onAlertReply and
 * onAlertDeleted.
 */
package com.dalrelio.booparent.ui.screen.alert

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.ui.screen.BaseActivity
import java.util.Date
import javax.inject.Inject
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.android.AndroidInjection
import unnamed.AlertActionListener
import unnamed.AlertAdapter
import unnamed.AlertListViewModel
import unnamed.AlertSender
import unnamed.CustomViewDialog

class AlertActivity : BaseActivity(), AlertActionListener {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AlertListViewModel

    private lateinit var noAlertLayout: LinearLayout
    private lateinit var alertList: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var alertMessage: EditText
    private lateinit var loadingLottie: LottieAnimationView

    private lateinit var sendAlert: ImageView
    private lateinit var sendAlertProgress: ProgressBar

    /**
     * Replaced by a new adapter on every non-empty alerts emission instead of being updated in
     * place.
     */
    private var adapter: AlertAdapter? = null
    /**
     * Replaced with a fresh copy on each alerts emission. The adapter gets its own separate copy,
     * so changing this list does not change what is shown.
     */
    private var alerts: ArrayList<Alert> = ArrayList()
    /**
     * Holds only the most recent reply dialog, so replyResult always acts on the latest one
     * opened.
     */
    private var replyDialog: CustomViewDialog? = null
    /**
     * Stays empty until onCreate reads the intent extra. The sync menu item reads the extra again
     * if this is still empty.
     */
    private var childId: String = ""

    /**
     * Called from every failure branch and from the alerts, filter and childInfoError observers,
     * so the animation stops whether a load succeeds or fails.
     */
    private fun stopLoadingAnimation() {
        loadingLottie.visibility = View.INVISIBLE
        // stops the loading animation
        loadingLottie.cancelAnimation()
    }

    private fun observeViewModel() {

        // When loading fails, the empty layout is shown in place of the list and the reply_error
        // text is reused for the toast.
        viewModel.childInfoError.observe(this, {
            Toast.makeText(this@AlertActivity, R.string.reply_error, Toast.LENGTH_LONG)
                .show()
            noAlertLayout.visibility = View.VISIBLE
            alertList.visibility = View.GONE
            stopLoadingAnimation()
        })

        // Result of onAlertRead. On success the animation keeps running until alerts or
        // another observer stops it.
        viewModel.checkResult.observe(this, {
            if (it) {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.check_alert_success,
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.check_alert_error,
                    Toast.LENGTH_LONG
                )
                    .show()
                stopLoadingAnimation()
            }

        })

        // Follows the same pattern as checkResult: on success the animation keeps running until a
        // later alerts emission stops it.
        viewModel.deleteResult.observe(this, {
            if (it) {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.delete_alert_success,
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.delete_alert_error,
                    Toast.LENGTH_LONG
                )
                    .show()
                stopLoadingAnimation()
            }

        })

        viewModel.archiveResult.observe(this, {
            if (it) {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.archive_alert_success,
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                Toast.makeText(
                    this@AlertActivity,
                    R.string.archive_alert_error,
                    Toast.LENGTH_LONG
                )
                    .show()
                stopLoadingAnimation()
            }

        })

        // The send button hidden by the click handler comes back whatever the outcome. Only a
        // success clears the text box, so a failed message can be sent again.
        viewModel.sendResult.observe(this, {
            sendAlert.visibility = View.VISIBLE
            sendAlertProgress.visibility = View.GONE
            if (it) {
                Toast.makeText(this@AlertActivity, R.string.reply_success, Toast.LENGTH_LONG).show()
                alertMessage.setText("")
            } else {
                Toast.makeText(this@AlertActivity, R.string.reply_error, Toast.LENGTH_LONG).show()
                stopLoadingAnimation()
            }
        })

        // The toast appears only when a dialog reference exists. On failure the dialog's send
        // button and spinner are found by the same ids that showReplyDialog uses, and their state
        // is swapped back.
        viewModel.replyResult.observe(this, {
            if (it) {
                if (replyDialog != null) {
                    replyDialog?.dismiss()
                    Toast.makeText(this@AlertActivity, R.string.reply_success, Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                if (replyDialog != null) {
                    replyDialog!!.view.findViewById<View>(R.id.replyAlertSend).visibility =
                        View.VISIBLE
                    replyDialog!!.view.findViewById<View>(R.id.sendAlertProgress).visibility =
                        View.GONE
                    Toast.makeText(this@AlertActivity, R.string.reply_error, Toast.LENGTH_LONG)
                        .show()
                }
                stopLoadingAnimation()
            }
        })

        // Each emission first stops the animation, then picks the empty layout or the list.
        viewModel.alerts.observe(this, { messageList ->

            stopLoadingAnimation()
            alerts = ArrayList(messageList)

            if (alerts == null || alerts.isEmpty()) {
                noAlertLayout.visibility = View.VISIBLE
                alertList.visibility = View.GONE
            } else {
                noAlertLayout.visibility = View.GONE
                alertList.visibility = View.VISIBLE
                // A new adapter gets its own copy of the list and this activity as its listener.
                // With 5 alerts the scroll below goes to position 4, and this branch only runs for
                // a non-empty list, so the position is never -1.
                adapter = AlertAdapter(
                    this,
                    ArrayList(messageList),
                    this@AlertActivity
                )
                alertList.adapter = adapter
                // moves the list to the last alert
                alertList.scrollToPosition(messageList.size - 1)
            }
        })

        // Every filter change hides the list and shows the empty layout before choosing its text.
        // The list comes back only when alerts emits again.
        viewModel.filterTypeState.observe(this, {
            noAlertLayout.visibility = View.VISIBLE
            alertList.visibility = View.GONE

            when (it) {
                AlertFilterType.ALL -> {
                    findViewById<TextView>(R.id.noAlertText).setText(R.string.no_alert)
                }
                AlertFilterType.RECEIVE -> {
                    findViewById<TextView>(R.id.noAlertText).setText(R.string.no_receive_alert)
                }
                AlertFilterType.SEND -> {
                    findViewById<TextView>(R.id.noAlertText).setText(R.string.no_send_alert)
                }
                else -> {}
            }

            stopLoadingAnimation()

        })
    }

    private fun bindViews() {
        noAlertLayout = findViewById(R.id.noAlertLayout)
        alertList = findViewById(R.id.alertList)
        toolbar = findViewById(R.id.alertActivityToolbar)
        toolbarTitle = findViewById(R.id.alertActivityToolbarTitle)
        alertMessage = findViewById(R.id.alertMessage)
        sendAlert = findViewById(R.id.sendAlert)
        sendAlertProgress = findViewById(R.id.sendAlertProgress)

        sendAlert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only zero-length text is refused; text made only of spaces is still sent.
                if (!alertMessage.text.toString().isEmpty()) {
                    val alert = Alert()
                    alert.value = alertMessage.text.toString()
                    alert.originalDate = Date()
                    // Marked as sent by the parent and unread, and tied to the current childId.
                    alert.way = AlertSender.PARENT.value
                    alert.check = false
                    alert.childId = childId

                    // The spinner replaces the button until sendResult restores it, which blocks
                    // double sends.
                    sendAlert.visibility = View.INVISIBLE
                    sendAlertProgress.visibility = View.VISIBLE

                    viewModel.sendAlert(alert)

                    hideKeyboard(alertMessage)

                } else {
                    Toast.makeText(this@AlertActivity, R.string.reply_empty, Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
    }

    /**
     * The hold and slide_out_down pair reverses the slide_up_in and hold pair used in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.hold,
            R.anim.slide_out_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set before the view
        // model lookup below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AlertListViewModel::class.java)

        setContentView(R.layout.activity__alert)
        bindViews()
        overridePendingTransition(
            R.anim.slide_up_in,
            R.anim.hold
        )

        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The !! throws if the intent has no child identifier extra, so callers must always supply
        // one.
        childId = intent.getStringExtra("KEY_FOR_CHILD_IDENTIFIER")!!
        toolbarTitle.text = getString(R.string.alert_bootom_sheet__my_alerts)

        // An id not listed here falls back to the ALL filter.
        findViewById<RadioGroup>(R.id.segmentedGroup).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.filterAll -> viewModel.setFilterType(AlertFilterType.ALL)
                R.id.filterReceive -> viewModel.setFilterType(AlertFilterType.RECEIVE)
                R.id.filterSend -> viewModel.setFilterType(AlertFilterType.SEND)
                else -> viewModel.setFilterType(AlertFilterType.ALL)
            }
        }

        // This lateinit is bound outside bindViews but still before observeViewModel and before
        // onResume calls startLoadingAnimation.
        loadingLottie = findViewById(R.id.loading)

        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.alert_activty, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the view model's resources when the activity is destroyed.
        viewModel.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            // Sync reloads the child's information on demand, with the same call and animation
            // that onResume uses.
            R.id.synch -> {
                if (childId.isEmpty()) {
                    childId = intent.getStringExtra("KEY_FOR_CHILD_IDENTIFIER")!!
                }
                viewModel.loadChildInformation(childId)
                startLoadingAnimation()
            }
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with resetState in onResume, so each return to the foreground starts from reset
        // state and reloads.
        viewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetState()
        viewModel.loadChildInformation(childId)
        startLoadingAnimation()
    }

    private fun startLoadingAnimation() {
        loadingLottie.visibility = View.VISIBLE
        // starts the loading animation
        loadingLottie.playAnimation()
    }

    override fun onAlertRead(alert: Alert) {
        // Only the id is passed on; the outcome comes back through the checkResult observer.
        viewModel.checkAlert(alert.id)
    }

    override fun onAlertReply(alert: Alert) {
        showReplyDialog(alert)
    }

    override fun onAlertDeleted(id: Long) {
        showDeleteDialog(id)
    }

    /**
     * The dialog is kept in replyDialog so the replyResult observer can dismiss it or restore its
     * send button. Each call replaces the previous reference.
     */
    private fun showReplyDialog(alert: Alert) {

        // Inflated with no parent because the dialog builder attaches the view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_alert_answer, null)
        val sendAlertAnswer = dialogView.findViewById<ImageView>(R.id.replyAlertSend)
        val sendAlertProgress = dialogView.findViewById<ProgressBar>(R.id.sendAlertProgress)
        val answer = dialogView.findViewById<EditText>(R.id.replyAlertResponse)
        val close = dialogView.findViewById<ImageView>(R.id.cancelMessage)
        val repliedMessage = dialogView.findViewById<TextView>(R.id.replyAlertMessage)
        repliedMessage.text = alert.value

        val dialogBuilder = CustomViewDialog.Builder(this)
        // Unlike the delete dialog, this one can be dismissed by tapping outside or pressing back.
        dialogBuilder.setCancelable(true)
        dialogBuilder.setView(dialogView, false)

        replyDialog = dialogBuilder.create()

        close.setOnClickListener {
            // Dismisses whatever replyDialog refers to, which is this dialog unless a newer one
            // has replaced it.
            replyDialog!!.dismiss()
        }

        sendAlertAnswer.setOnClickListener {
            // The same zero-length rule as the main send box. The passed alert is changed in place
            // before replyToAlert.
            if (!answer.text.toString().isEmpty()) {
                alert.comment = answer.text.toString()
                alert.originalDateComment = Date()
                alert.dateComment = Date()
                viewModel.replyToAlert(alert)
                sendAlertAnswer.visibility = View.INVISIBLE
                sendAlertProgress.visibility = View.VISIBLE
                startLoadingAnimation()
            } else {
                Toast.makeText(this@AlertActivity, R.string.reply_empty, Toast.LENGTH_LONG).show()
            }
        }

        replyDialog!!.show()
    }

    private fun showDeleteDialog(id: Long) {

        val dialogView = layoutInflater.inflate(R.layout.dialog_delete_alert, null)
        val delete = dialogView.findViewById<Button>(R.id.deleteButton)
        val archive = dialogView.findViewById<Button>(R.id.archiveButton)
        val cancel = dialogView.findViewById<Button>(R.id.cancelButton)

        val dialogBuilder = CustomViewDialog.Builder(this)
        // Cannot be cancelled, so only the delete, archive or cancel buttons close it.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView, false)

        val deleteDialog = dialogBuilder.create()

        // Delete goes through deleteAlert and archive through archiveAlert; their results reach
        // deleteResult and archiveResult.
        delete.setOnClickListener {
            viewModel.deleteAlert(id)
            // The dialog closes right away; success or failure is reported later as a toast from
            // the matching observer.
            deleteDialog.dismiss()
            startLoadingAnimation()
        }

        archive.setOnClickListener {
            viewModel.archiveAlert(id)
            deleteDialog.dismiss()
            startLoadingAnimation()
        }

        // Cancel only closes the dialog and calls nothing on the view model.
        cancel.setOnClickListener(
            DismissClickListener(
                deleteDialog
            )
        )

        deleteDialog.show()
    }

    /**
     * Values passed to setFilterType from the radio group and read back in the filterTypeState
     * observer to choose the empty message.
     */
    enum class AlertFilterType {
        ALL,
        RECEIVE,
        SEND
    }

}
