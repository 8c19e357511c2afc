/*
 * Shows a RecyclerView list of timestamped Event rows, each drawn either as a media card for
 * picture and video events, with a thumbnail loaded through Glide, or as a text row with an icon,
 * message, comment and pause markers. User actions go to the EventListCallback: emoticon picks
 * made in a PopupWindow, picture taps, video playback and video download requests. The adapter
 * owns the backing mutable list. updateEvents replaces its whole content, and resetVideoDownload
 * clears a row's in-download flag once the caller's download ends. setResumeOnTop chooses where
 * RESUME rows draw their pause marker, but it sends no change notification, so the new value only
 * shows on rows bound afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Event
import com.dalrelio.booparent.ui.custom.SquaredImageView

import java.util.Date

/**
 * The list passed in is cleared and refilled in place by updateEvents and changed by the download
 * button, so any other holder of the same list object sees those changes too.
 */
class EventAdapter(private val context: Context, private val eventList: MutableList<Event>,
                   private val eventListCallBack : EventListCallback) :
        RecyclerView.Adapter<EventAdapter.EventViewHolder>() {
    /**
     * When true, RESUME rows show the top pause layout; when false, they show the bottom one. Rows
     * of other types ignore it.
     */
    private var resumeOnTop = true
    /**
     * Shared by every row. Before each thumbnail load, bind reassigns it to the result of adding
     * CenterCrop and then RoundedCorners(20).
     */
    private var requestOptions: RequestOptions? = RequestOptions() // Image request options for media thumbnails


    /**
     * Replace list content with new elements
     */
    fun updateEvents(newList: List<Event>){
        // The list is cleared and refilled rather than replaced because the constructor's
        // reference is final. notifyDataSetChanged then rebinds every visible row, since no
        // per-item diff is computed.
        eventList.clear()
        eventList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Format Date object
     */
    private fun formatTime(date: Date?) : String{
        // Uses the device's 12- or 24-hour setting, so the same Date shows as "14:05" on one
        // device and "2:05 PM" on another.
        return DateFormat.getTimeFormat(context).format(date)
    }


    /**
     * Opens the five-choice emoticon picker anchored under a row. Any exception, including a row
     * view that is not a ViewGroup, is caught and printed, so a failure leaves the list and the
     * event unchanged.
     */
    private fun showEmoticonPopup(rowView: View, eventId: Long){
        try {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The row is passed only so the inflated layout gets matching layout params.
            // attachToRoot is false, so the row's own children are not touched.
            val customView: View = layoutInflater.inflate(R.layout.pop_up_windows_emoticine, rowView as ViewGroup, false)

            // The size is a fixed 800 by 200 pixels whatever the screen density. The final true
            // makes the window focusable, so it takes input while shown.
            val popupWindow = PopupWindow(customView, 800, 200, true)
            popupWindow.elevation = 100f
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shadow_background))
            // Offsets of 50 right and -150 down place the popup 50 px right of the row's left edge
            // and 150 px above its bottom edge, overlapping the row.
            popupWindow.showAsDropDown(rowView, 50, -150)

            val un = customView.findViewById<ImageView>(R.id.emoticone_un)
            val deux = customView.findViewById<ImageView>(R.id.emoticone_deux)
            val trois = customView.findViewById<ImageView>(R.id.emoticone_trois)
            val quatre = customView.findViewById<ImageView>(R.id.emoticone_quatre)
            val cinq = customView.findViewById<ImageView>(R.id.emoticone_cinq)

            un.setOnClickListener{
                // Each of the five views sends one SmileyType code with the event id captured at
                // bind time, then closes the popup. The adapter never writes the smiley itself;
                // the callback is expected to update the data.
                eventListCallBack.onEmoticonSelected(SmileyType.HAPPY.code, eventId)
                popupWindow.dismiss()
            }
            deux.setOnClickListener{
                eventListCallBack.onEmoticonSelected(SmileyType.QUIET.code, eventId)
                popupWindow.dismiss()
            }
            trois.setOnClickListener{
                eventListCallBack.onEmoticonSelected(SmileyType.TIRED.code, eventId)
                popupWindow.dismiss()
            }
            quatre.setOnClickListener{
                eventListCallBack.onEmoticonSelected(SmileyType.SAD.code, eventId)
                popupWindow.dismiss()
            }
            cinq.setOnClickListener{
                eventListCallBack.onEmoticonSelected(SmileyType.ANGRY.code, eventId)
                popupWindow.dismiss()
            }

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * CREATE/BIND VIEW HOLDER METHOD OVERRIDE
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        return EventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false))
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // The position is passed so bind can place pause markers and tie the download listener to
        // this row's index.
        holder.bind(eventList[position], position)
    }

    override fun getItemCount(): Int = eventList.size


    fun resetVideoDownload(position: Int){
        // The flag lives on the Event, so it survives holder recycling. notifyItemChanged rebinds
        // the row, which then shows the download button again instead of the progress bar. An
        // out-of-range position throws.
        eventList[position].isInDownloadVideo = false
        notifyItemChanged(position)
    }
    fun setResumeOnTop(value: Boolean){
        // No notification is sent here, so rows already on screen keep their old pause placement
        // until they are rebound.
        resumeOnTop = value
    }
    /**
     * EVENT VIEW HOLDER
     */
    inner class EventViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView){

        /**
         * Lookups run once per holder. Holders are recycled, so bind must reset every visibility
         * and listener it relies on for each event.
         */
        private val timeView: TextView = itemView.findViewById(R.id.time) // Hour text view
        private val eventIconView: ImageView = itemView.findViewById(R.id.eventIcone) // Event icon image view
        private val messageView: TextView = itemView.findViewById(R.id.message) // Message text view
        private val titleView: TextView = itemView.findViewById(R.id.title) // Title text view
        private val commentView: TextView = itemView.findViewById(R.id.comment) // Comment text view
        private val normalLayout: LinearLayout = itemView.findViewById(R.id.eventNormaLayout) // Normal event layout
        private val pictureLayout: LinearLayout = itemView.findViewById(R.id.pictureLayout) // pictural layout
        private val pictureView: SquaredImageView = itemView.findViewById(R.id.picture) // picture view
        private val pictureCommentView: TextView = itemView.findViewById(R.id.commentPicture) // Picture comment text view
        private val downloadButton: Button = itemView.findViewById(R.id.download) // Download button
        private val pictureErrorLayout : LinearLayout = itemView.findViewById(R.id.pictureError)
        private val pauseTopLayout : LinearLayout= itemView.findViewById(R.id.pause_layout_top) // Pause top layout
        private val pauseBottomLayout : LinearLayout= itemView.findViewById(R.id.pause_layout_bottom) // Pause bottom layout
        private val showEmoticonLayout : LinearLayout= itemView.findViewById(R.id.show_emoticone) // Show emoticone layout
        private val mediaTitleView: TextView = itemView.findViewById(R.id.media_title)
        private val videoControlLayout: RelativeLayout = itemView.findViewById(R.id.video_control)
        private val smileyView: ImageView = itemView.findViewById(R.id.smiley)

        private val downloadProgress: ProgressBar = itemView.findViewById(R.id.video_in_download)



        /**
         * Sets the time and default title first, then the emoticon controls, and then fills either
         * the media layout or the normal layout. Each path sets the other layout to GONE.
         */
        fun bind(event: Event, position: Int) {
            val type = EventType.fromCode(event.type)
            timeView.text = formatTime(event.begin)
            // This title is the fallback; the normal-layout branches below may overwrite it.
            titleView.text = context.resources.getString(type.titleRes)
            val comment = event.comment
            /**
             * Smiley selection is only available for these event types
             */
            if(type == EventType.PICTURE || type == EventType.ACTIVITY
                || type == EventType.MEAL || type == EventType.CARE || type == EventType.CHANGE
                || type == EventType.SLEEP || type == EventType.WAKE_UP || type == EventType.ACTIVITY_CUSTOM
                || type == EventType.GROUPED_ACTIVITY || type == EventType.GROUPED_ACTIVITY_CUSTOM || type == EventType.PICTURE || type == EventType.VIDEO) {
                // A smiley code of 0 means none has been chosen, so the prompt layout is shown.
                // Otherwise the chosen icon appears, and tapping it reopens the picker so the
                // choice can be changed.
                if(event.smiley == 0){
                    showEmoticonLayout.visibility = View.VISIBLE
                    showEmoticonLayout.setOnClickListener{
                        showEmoticonPopup(itemView, event.id)
                    }
                    smileyView.visibility = View.GONE
                }else{
                    showEmoticonLayout.visibility = View.GONE
                    val smiley = SmileyType.fromCode(event.smiley)
                    smileyView.visibility = View.VISIBLE
                    smileyView.setImageDrawable(ContextCompat.getDrawable(context, smiley.drawableRes))
                    smileyView.setOnClickListener{
                        showEmoticonPopup(itemView, event.id)
                    }
                }
            }else{
                showEmoticonLayout.visibility = View.GONE
                smileyView.visibility = View.GONE
            }

            // Picture and video share the picture layout, the thumbnail loading and the comment
            // display. They differ in the button's label and action and in the video control
            // overlay.
            if(type == EventType.PICTURE || type == EventType.VIDEO) { // Image layout
                if(type == EventType.PICTURE) {
                    videoControlLayout.visibility = View.GONE
                    downloadProgress.visibility = View.GONE
                    downloadButton.visibility = View.VISIBLE
                    downloadButton.setText(R.string.show)

                    mediaTitleView.setText(R.string.picture)
                    eventIconView.setImageResource(type.iconRes)
                    normalLayout.visibility = View.GONE
                    pictureLayout.visibility = View.VISIBLE

                    // Only a non-null, non-empty value is loaded as a thumbnail. Otherwise the
                    // error layout shows and the button is hidden, so an empty picture has no
                    // action.
                    if (event.value != null && event.value!!.isNotEmpty()) {
                        requestOptions = requestOptions!!.transform(CenterCrop(), RoundedCorners(20))
                        pictureErrorLayout.visibility  = View.GONE
                        pictureView.visibility = View.VISIBLE
                        // LOAD PICTURE
                        Glide.with(context).load(event.value).apply(requestOptions!!)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Drawable> {
                                    // Loading failed: show the error layout
                                    override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false leaves Glide's own failure handling in
                                        // place; this listener only swaps the error layout for the
                                        // image view.
                                        pictureErrorLayout.visibility  = View.VISIBLE
                                        pictureView.visibility = View.GONE
                                        return false
                                    }

                                    // Picture loaded: show the picture view
                                    override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide still put the drawable into
                                        // pictureView; this only undoes an error state left from a
                                        // recycled row.
                                        pictureErrorLayout.visibility  = View.GONE
                                        pictureView.visibility = View.VISIBLE
                                        return false
                                    }
                                }).into(pictureView)
                        // DEFINE CLICK LISTENER FOR PICTURE
                        downloadButton.setOnClickListener{
                            // value was checked non-empty above. A null comment is passed as an
                            // empty string.
                            eventListCallBack.onPictureClicked(event.value!!, event.comment.orEmpty())
                        }
                    } else {
                        pictureErrorLayout.visibility  = View.VISIBLE
                        pictureView.visibility = View.GONE
                        downloadButton.visibility = View.GONE
                    }

                    // The comment is inserted as the argument of the R.string.comments format
                    // string rather than shown raw.
                    if(comment.isNullOrEmpty())
                        pictureCommentView.visibility = View.GONE
                    else {
                        pictureCommentView.visibility = View.VISIBLE
                        pictureCommentView.text = context.getString(R.string.comments, event.comment)
                    }
                }
                else if (type == EventType.VIDEO){
                    // The overlay is shown even when value is null or empty; in that case a tap
                    // passes an empty string to onVideoClicked.
                    videoControlLayout.visibility = View.VISIBLE
                    downloadButton.visibility = View.VISIBLE
                    downloadButton.setText(R.string.download)

                    mediaTitleView.setText(R.string.video)


                    videoControlLayout.setOnClickListener {
                        eventListCallBack.onVideoClicked(event.value.orEmpty())
                    }

                    // INVISIBLE keeps the button's space in the layout, so swapping it for the
                    // progress bar does not shift the row.
                    if(event.isInDownloadVideo){
                        downloadButton.visibility = View.INVISIBLE
                        downloadProgress.visibility = View.VISIBLE
                    }else{
                        downloadButton.visibility = View.VISIBLE
                        downloadProgress.visibility = View.GONE
                    }

                    eventIconView.setImageResource(type.iconRes)
                    normalLayout.visibility = View.GONE
                    pictureLayout.visibility = View.VISIBLE

                    if (event.value != null && event.value!!.isNotEmpty()) {
                        requestOptions = requestOptions!!.transform(CenterCrop(), RoundedCorners(20))
                        pictureErrorLayout.visibility  = View.GONE
                        pictureView.visibility = View.VISIBLE
                        // LOAD PICTURE
                        Glide.with(context).load(event.value).apply(requestOptions!!)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Drawable> {
                                    // Loading failed: show the error layout
                                    override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        pictureErrorLayout.visibility  = View.VISIBLE
                                        pictureView.visibility = View.GONE
                                        return false
                                    }

                                    // Picture loaded: show the picture view
                                    override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        pictureErrorLayout.visibility  = View.GONE
                                        pictureView.visibility = View.VISIBLE
                                        return false
                                    }
                                }).into(pictureView)
                        // DEFINE CLICK LISTENER FOR VIDEO DOWNLOAD
                        downloadButton.setOnClickListener{
                            // The flag is set on the model before the callback, so a rebind during
                            // the download keeps the progress bar. resetVideoDownload(position) is
                            // what restores the button.
                            eventList[position].isInDownloadVideo = true
                            downloadButton.visibility = View.INVISIBLE
                            downloadProgress.visibility = View.VISIBLE
                            eventListCallBack.onVideoDownloadClicked(event.value!!, position)
                        }
                    } else {
                        // This hides the button that was made visible a few lines earlier, so a
                        // video with no value has no download action.
                        pictureErrorLayout.visibility  = View.VISIBLE
                        pictureView.visibility = View.GONE
                        downloadButton.visibility = View.GONE
                    }

                    if(comment.isNullOrEmpty())
                        pictureCommentView.visibility = View.GONE
                    else {
                        pictureCommentView.visibility = View.VISIBLE
                        pictureCommentView.text = context.getString(R.string.comments, event.comment)
                    }

                }
            } else { // Normal layout

                // Only the normal layout is used here. Each branch below picks iconRes, and some
                // also replace the default title.
                pictureLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE

                // DEPENDING TO TYPE (SUB TYPE OR VALUE)
                val iconRes: Int
                if (type == EventType.ACTIVITY) {
                    // The subtype code picks both the icon and the title text, which is set from
                    // the message string directly rather than from a resource.
                    val activity = ActivityTypeMessage.fromCode(event.subType)
                    iconRes = activity.iconRes
                    titleView.text = activity.message
                } else if ((type == EventType.ACTIVITY_CUSTOM) || (type == EventType.GROUPED_ACTIVITY_CUSTOM)) {
                    // Both custom types share ACTIVITY_CUSTOM's icon. The title is the free-text
                    // value, falling back to R.string.event when it is null or empty.
                    iconRes = EventType.ACTIVITY_CUSTOM.iconRes
                    val value = event.value
                    if (value != null) {
                        if (value.isNotEmpty()) titleView.text = value else titleView.setText(R.string.event)
                    } else titleView.setText(R.string.event)
                } else if (type == EventType.WAKE_UP) {
                    // Wake-up rows show the event's end time, replacing the begin time set at the
                    // top of bind.
                    timeView.text = formatTime(event.end)
                    iconRes = type.iconRes // EventType.WAKE_UP
                } else if (type == EventType.MEAL) {
                    // The three SNACK subtypes get the snack title, and BABY_BOTTLE gets its own
                    // title. Any other meal subtype keeps the type's default title.
                    val meal = MealSubTypeMessage.fromCode(event.subType)
                    iconRes = meal.iconRes
                    if (meal == MealSubTypeMessage.SNACK_GOOD || meal == MealSubTypeMessage.SNACK_AVERAGE || meal == MealSubTypeMessage.SNACK_BAD) titleView.setText(R.string.snack) else if (meal == MealSubTypeMessage.BABY_BOTTLE) titleView.setText(R.string.event_label_baby_bottle)
                } else if (type == EventType.CHANGE) {
                    // Change events are looked up from value, not subType, through
                    // TimelineEventType, which supplies both icon and title.
                    val changeType = TimelineEventType.fromCode(event.value)
                    iconRes = changeType.iconRes
                    titleView.setText(changeType.titleRes)
                } else iconRes = type.iconRes
                // RESUME follows resumeOnTop, and LAST_NIGHT_ARRIVAL always gets the top marker.
                // ARRIVAL gets it only when not first, so an ARRIVAL at position 0 shows no marker
                // and one at position 3 shows the top one. Every other type hides both markers.
                if (type == EventType.RESUME && resumeOnTop) {
                    pauseTopLayout.visibility = View.VISIBLE
                    pauseBottomLayout.visibility = View.GONE
                } else if (type == EventType.RESUME && !resumeOnTop) {
                    pauseTopLayout.visibility = View.GONE
                    pauseBottomLayout.visibility = View.VISIBLE
                } else if (type == EventType.LAST_NIGHT_ARRIVAL || (type == EventType.ARRIVAL && position > 0)) {
                    pauseTopLayout.visibility = View.VISIBLE
                    pauseBottomLayout.visibility = View.GONE
                } else {
                    pauseTopLayout.visibility = View.GONE
                    pauseBottomLayout.visibility = View.GONE
                }

                // Set on every bind so a recycled row never keeps an earlier event's message.
                messageView.text = event.message
                // Null and empty comments both hide the view. Otherwise the text goes through the
                // same R.string.comments format used for media rows.
                if (comment == null || comment.isEmpty()) commentView.visibility = View.GONE else {
                    commentView.visibility = View.VISIBLE
                    commentView.text = context.getString(R.string.comments, comment)
                }

                // iconRes holds a drawable resource from whichever branch above matched, falling
                // back to the type's own icon.
                eventIconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
            }
        }

    }
}
