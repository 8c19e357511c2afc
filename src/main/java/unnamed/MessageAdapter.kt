/*
 * RecyclerView adapter that shows a chat-like list of message exchanges, styling each one as
 * received or sent. It keeps the caller's list and changes it through addMessage and
 * replaceMessages, notifying the RecyclerView after each change. Margins are converted from dp
 * once at construction. Each bind picks the side margins, background and date label from the
 * message's way, formatting the date with a shared pattern and the time with the device's time
 * format.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.BooMessageExchange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MessageAdapter(
    private val context: Context,
    booMessageExchangeList: ArrayList<BooMessageExchange>
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    /**
     * Holds the same list object the caller passed, so the adapter's changes show up in the
     * caller's list too.
     */
    private var messages = booMessageExchangeList
    /**
     * toInt truncates, so at density 2.625 a 50dp margin becomes 131.25 and then 131 pixels.
     */
    private val verticalMargin = dpToPx(context, 16f)
    private val smallSideMargin = dpToPx(context, 16f)
    private val largeSideMargin = dpToPx(context, 50f)

    fun addMessage(booMessageExchange: BooMessageExchange): Int {
        // Appends at the end: with 3 messages the new one lands at index 3, which is both notified
        // and returned.
        messages.add(messages.size, booMessageExchange)
        notifyItemInserted(messages.size - 1)
        return messages.size - 1
    }

    fun replaceMessages(newMessages: List<BooMessageExchange>) {
        // The list is emptied and refilled in place, then every row is rebound because no per-item
        // change is reported.
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        ).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container : CardView = itemView.findViewById(R.id.container)
        private val messageText: TextView = itemView.findViewById(R.id.alertMessage)
        private val dateText: TextView = itemView.findViewById(R.id.alertDate)
        private val deleteButton: ImageView = itemView.findViewById(R.id.deleteAlert)


        fun bind(booMessageExchange: BooMessageExchange, position: Int) {

            messageText.text = booMessageExchange.value

            // A way equal to AlertSender.NOUNOU's value marks a received message: 16dp on the left
            // and 50dp on the right push the bubble left. Any other way is treated as sent and
            // mirrored to the right.
            if (booMessageExchange.way == AlertSender.NOUNOU.value) {

                // originalDate is force-unwrapped, so a message without one throws here.
                dateText.text = context.getString(R.string.receive_) + " " + formatDate(booMessageExchange.originalDate!!) +
                        context.getString(R.string.at) + formatTime(booMessageExchange.originalDate!!)

                setMargins(
                    container,
                    smallSideMargin,
                    verticalMargin,
                    largeSideMargin,
                    verticalMargin
                )

                container.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chat_message_receive
                )

            } else {

                dateText.text = context.getString(R.string.send) + " " + formatDate(booMessageExchange.originalDate!!) +
                        context.getString(R.string.at) + formatTime(booMessageExchange.originalDate!!)

                setMargins(
                    container,
                    largeSideMargin,
                    verticalMargin,
                    smallSideMargin,
                    verticalMargin
                )

                container.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chat_message_send
                )

            }

        }

        fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            // Layout params of any other type leave the margins unchanged.
            if (view.layoutParams is MarginLayoutParams) {
                val marginParams = view.layoutParams as MarginLayoutParams
                marginParams.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }

    }

    companion object {
        /**
         * One formatter shared by every adapter instance. Its pattern gives an abbreviated
         * weekday, a two-digit day, an abbreviated month and a four-digit year in the default
         * locale.
         */
        private val dateFormat = SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault())
    }

    fun formatDate(date: Date): String {
        // The time zone is reset to the current default before every format, so a change in the
        // device's zone is picked up.
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(date)
    }

    fun formatTime(date: Date): String {
        // Follows the device's 12- or 24-hour clock setting.
        return DateFormat.getTimeFormat(context).format(date)
    }

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        holder.bind(message, position)
    }
}
