/*
 * RecyclerView adapter that lists nannies with a summary of each one's last message. setNannies
 * replaces the whole backing list and redraws every row. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder hands the nanny at that position to the holder's bind. bind fills
 * the name, message preview, time, click handling and photo. The photo loads through Glide, and
 * its listener switches between the photo and a fallback image depending on whether the load
 * succeeds.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Nanny
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NannyMessageAdapter(val context: Context, val nannyClickCallback: NannyCallback) :
    RecyclerView.Adapter<NannyMessageAdapter.NannyViewHolder>() {

    /**
     * Adapter-owned copy of the data; setNannies copies elements in, so later edits to the
     * caller's list are not seen.
     */
    private val nannyList = ArrayList<Nanny>()
    /**
     * Default Glide options, applied unchanged to every photo request.
     */
    private var requestOptions = RequestOptions()

    /**
     * The companion formatter is shared by every adapter instance, and its time zone is reset to
     * the device default before each use.
     */
    private fun formatDate(date: Date) = DATE_FORMAT.apply { timeZone = TimeZone.getDefault() }.format(date)

    /**
     * The time format follows the device's 12 or 24 hour setting.
     */
    private fun formatTime(date: Date) = DateFormat.getTimeFormat(context).format(date)

    override fun onBindViewHolder(holder: NannyViewHolder, position: Int) {
        val nanny = nannyList[position]
        holder.bind(nanny)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NannyViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_nanny_message_resume, parent, false)
        return NannyViewHolder(view)
    }

    fun setNannies(list: List<Nanny>) {
        nannyList.clear()
        nannyList.addAll(list)
        // Full refresh with no per-item change events, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return nannyList.size
    }

    inner class NannyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.name)
        var messageView: TextView = itemView.findViewById(R.id.message_resume)
        var timeView: TextView = itemView.findViewById(R.id.time)
        private val photo: ImageView = itemView.findViewById(R.id.picture)
        private val comImg: ImageView = itemView.findViewById(R.id.com_img)

        fun bind(nanny: Nanny) {
            // The preview text is null when there is no last message.
            messageView.text = nanny.lastMessage?.value
            val firstname = nanny.firstname.let { if (it.isNullOrEmpty()) "" else StringUtils.capitalize(it) }
            // The surname shrinks to its first letter uppercased plus a dot, so "dupont" gives
            // "D.".
            val lastInitial = nanny.name.let {
                if (!it.isNullOrEmpty()) {
                    it.firstOrNull()!!.uppercaseChar() + "."
                } else {
                    ""
                }
            }
            // With both parts empty this string is a single space, and the blank check below then
            // falls back to the no-name string.
            val displayName = "$firstname $lastInitial"
            if (displayName.isBlank()) {
                nameView.text = context.getString(R.string.no_nanny_name)
            } else {
                nameView.text = displayName
            }
            nanny.lastMessage?.let { lastMessage ->
                val date = lastMessage.originalDate!!
                // When isSameDayAs matches the current date, only the clock time is shown.
                // Otherwise the day-and-date pattern from DATE_FORMAT is shown, passed through
                // StringUtils.capitalize.
                if (date.isSameDayAs(Date())) {
                    timeView.text = formatTime(date)
                } else {
                    timeView.text = StringUtils.capitalize(formatDate(date))
                }
            }
            // Replaced on every bind so the callback receives the nanny currently shown in this
            // row.
            itemView.setOnClickListener {
                nannyClickCallback.onNannyClicked(nanny)
            }
            // A null or empty picture path skips Glide and shows the fallback image straight away.
            nanny.picturePath.takeIf {
                it.isNullOrEmpty().not()
            }?.let {
                Glide.with(context).load(nanny.picturePath)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            photo.visibility = View.GONE
                            comImg.visibility = View.VISIBLE
                            // Returning false lets Glide go on to update the target as it normally
                            // would.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            photo.visibility = View.VISIBLE
                            comImg.visibility = View.GONE
                            // Returning false here too lets Glide put the loaded drawable into
                            // photo itself.
                            return false
                        }
                    })
                    .into(photo)
            } ?: kotlin.run {
                photo.visibility = View.GONE
                comImg.visibility = View.VISIBLE
            }
        }

    }

    companion object {
        /**
         * The locale is read once when the class loads, so a later locale change does not affect
         * this pattern.
         */
        private val DATE_FORMAT = SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault())
    }
}
