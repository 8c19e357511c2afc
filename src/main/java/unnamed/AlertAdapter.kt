/*
 * Binds a list of Alert objects into item_alert rows in a RecyclerView and lays out each row as an
 * incoming or an outgoing message, depending on the alert's way. The adapter holds the list and
 * the caller's AlertActionListener. Each holder's bind reads the alert's original, read and
 * comment dates, and from which of the read and comment dates are set it picks the visible views,
 * the margins and the date text. Every date is written as a day string from the shared companion
 * SimpleDateFormat, followed by a time in the device's time format. Reply, read and delete taps
 * are passed on to the listener and are not handled here.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Alert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AlertAdapter(
    private val context: Context,
    private var alerts: ArrayList<Alert>,
    val clickListener: AlertActionListener
) :
    RecyclerView.Adapter<AlertAdapter.AlertViewHolder>() {

    /**
     * The margins are converted from dp to whole pixels once per adapter, and the 50 dp value is
     * the wide side that moves a row away from one edge. On a display with density 2.0, 16 dp
     * gives 32 px and 50 dp gives 100 px.
     */
    private val marginVertical = dpToPx(context, 16f)
    private val marginHorizontal = dpToPx(context, 16f)
    private val marginReply = dpToPx(context, 50f)

    /**
     * Scales dp by the display density through TypedValue.applyDimension and cuts the float down
     * with toInt. At density 1.5, 16 dp gives 24.0 and so 24 px, while a fractional result such as
     * 10.5 drops to 10.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val resources: Resources = context.getResources()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.getDisplayMetrics()
        ).toInt()
    }

    /**
     * Writes the weekday, the two-digit day, the short month and the four-digit year, using the
     * default locale's names. The shared formatter's time zone is reset to the current default
     * before every format, so a change of device zone is picked up.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(date: Date): String {
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(date)
    }

    /**
     * Follows the device's 12- or 24-hour setting through android.text.format.DateFormat, so the
     * time part can vary while the day part always keeps the fixed pattern.
     */
    private fun formatTime(date: Date): String {
        val timeFormat = DateFormat.getTimeFormat(context)
        return timeFormat.format(date)
    }

    /**
     * Rows are rebuilt on every bind, so each branch in bind must set every view it relies on,
     * because a recycled holder keeps the previous row's visibility and listeners.
     */
    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.bind(alerts[position], position)
    }

    /**
     * Inflates without attaching, so the RecyclerView adds the view itself. The root's layout
     * params come from the parent, and setViewMargins needs them to be MarginLayoutParams.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alert, parent, false)
        return AlertViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    /**
     * Declared as an inner class so that bind can reach the adapter's context, listener, margins
     * and date helpers. The views are looked up once per holder and reused across binds.
     */
    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView
        val messageText: TextView = itemView.findViewById(R.id.alertMessage)
        val dateText: TextView = itemView.findViewById(R.id.alertDate)
        private val actionLayout: LinearLayout = itemView.findViewById(R.id.actionLayout)
        private val responseButton: Button = itemView.findViewById(R.id.responseButton)
        private val readButton: Button = itemView.findViewById(R.id.readButton)
        private val responseMessage: TextView = itemView.findViewById(R.id.responseMessage)
        private val responseDate: TextView = itemView.findViewById(R.id.responseDate)
        private val deleteIcon: ImageView = itemView.findViewById(R.id.deleteAlert)

        /**
         * Picks one of three states from the two nullable dates. Neither set means unanswered,
         * only dateCheck set means read, and a non-null comment date means replied, which wins
         * even when dateCheck is also set. originalDate is required, and a null value throws
         * through the `!!`.
         */
        fun bind(alert: Alert, position: Int) {
            messageText.text = alert.value
            val originalDate = alert.originalDate!!
            val dateCheck: Date? = alert.dateCheck
            val commentDate: Date? = alert.originalDateComment

            // Alerts whose way equals AlertSender.NOUNOU.value get a wide right margin and no delete
            // icon. They show the reply and read actions until a read date or comment exists. All
            // other alerts are mirrored.
            if (alert.way == AlertSender.NOUNOU.value) {
                // Incoming rows read as the receive_ string, a space, the day, the at string and
                // the time. No space is added around at, so any spacing has to come from the
                // string resource.
                dateText.text = context.getString(R.string.receive_) + " " + formatDate(
                    originalDate
                ) + context.getString(
                    R.string.at
                ) + formatTime(originalDate)
                // The wide right margin pushes the row toward the left edge.
                setViewMargins(
                    itemRoot,
                    marginHorizontal,
                    marginVertical,
                    marginReply,
                    marginVertical
                ) // margin left, top, right, bottom
                deleteIcon.visibility = View.GONE

                // When neither date is set, the reply and read buttons are shown and are rewired
                // to this alert on each bind, so a recycled holder never acts on an earlier alert.
                if (commentDate == null && dateCheck == null) {
                    responseMessage.visibility = View.GONE
                    responseDate.visibility = View.GONE
                    actionLayout.visibility = View.VISIBLE

                    responseButton.setOnClickListener {
                        clickListener.onAlertReply(alert)
                    }
                    readButton.setOnClickListener {
                        clickListener.onAlertRead(
                            alert
                        )
                    }
                } else {
                    responseDate.visibility = View.VISIBLE
                    actionLayout.visibility = View.GONE
                    // For read but not replied, responseMessage is INVISIBLE and keeps its space
                    // in the layout, while the outgoing branch uses GONE for the same case.
                    if (dateCheck != null && commentDate == null) {
                        responseDate.text = context.getString(R.string.meassage_read_the) + " " + formatDate(
                            dateCheck
                        ) + context.getString(
                            R.string.at
                        ) + formatTime(dateCheck)
                        responseMessage.visibility = View.INVISIBLE
                    } else {
                        // Only reached with commentDate non-null. Both-null is handled above and
                        // dateCheck-only by the if, so `!!` cannot throw here.
                        responseMessage.visibility = View.VISIBLE
                        responseDate.text = context.getString(R.string.send) + " " + formatDate(
                            commentDate!!
                        ) + context.getString(
                            R.string.at
                        ) + formatTime(commentDate)
                        responseMessage.text = alert.comment
                    }
                }
            } else {
                // Outgoing rows mirror the incoming ones: the date is labelled with send, and the
                // wide margin moves to the left side.
                dateText.text = context.getString(R.string.send) + " " + formatDate(
                    originalDate
                ) + context.getString(
                    R.string.at
                ) + formatTime(originalDate)
                setViewMargins(
                    itemRoot,
                    marginReply,
                    marginVertical,
                    marginHorizontal,
                    marginVertical
                ) // margin left, top, right, bottom
                deleteIcon.visibility = View.VISIBLE
                actionLayout.visibility = View.GONE

                // With neither a read nor a reply, the response area shows the reply_no_anwer
                // string where a comment would go.
                if (commentDate == null && dateCheck == null) {
                    responseDate.visibility = View.GONE
                    responseMessage.visibility = View.VISIBLE
                    responseMessage.setText(R.string.reply_no_anwer)
                } else {
                    responseDate.visibility = View.VISIBLE
                    if (dateCheck != null && commentDate == null) {
                        responseMessage.visibility = View.GONE
                        responseDate.text = context.getString(R.string.meassage_read_the) + " " + formatDate(
                            dateCheck
                        ) + context.getString(
                            R.string.at
                        ) + formatTime(dateCheck)
                    } else {
                        // commentDate is non-null here for the same reason as in the incoming
                        // branch, and the reply time is labelled with receive_.
                        responseMessage.visibility = View.VISIBLE
                        responseDate.text = context.getString(R.string.receive_) + " " + formatDate(
                            commentDate!!
                        ) + context.getString(
                            R.string.at
                        ) + formatTime(commentDate)
                        responseMessage.text = alert.comment
                    }
                }
                // The delete action is wired only in this branch, and the listener receives the
                // alert's id rather than the alert.
                deleteIcon.setOnClickListener {
                    clickListener.onAlertDeleted(alert.id)
                }
            }
        }

        /**
         * The margins are applied only when the root already has MarginLayoutParams; otherwise
         * nothing changes and the row keeps its inflated margins. requestLayout makes the change
         * take effect on the next layout pass.
         */
        private fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }
    }

    /**
     * One formatter is shared by every adapter instance, which is why formatDate sets its time
     * zone on each call.
     */
    companion object {
        @SuppressLint("SimpleDateFormat")
        private val dateFormat: SimpleDateFormat = SimpleDateFormat(
            "EEE dd MMM yyyy",
            Locale.getDefault()
        )
    }
}
