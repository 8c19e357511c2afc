/*
 * Receives Firebase Cloud Messaging pushes and either sends a live-update broadcast to a screen
 * that is open or posts a system notification. onMessageReceived takes the type and message
 * strings from the data payload and passes them, with the time of receipt, to routeMessage.
 * routeMessage checks the application's screen-enabled flags and either sends one of three
 * broadcasts or calls showNotification. showNotification maps the numeric type to an
 * EnumEventType, which supplies the notification's icon and title and selects its channel.
 * Dependencies are injected in onCreate, so they are ready before any message or token callback
 * runs.
 */
package com.dalrelio.booparent.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalrelio.booparent.BooParentApplication
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment
import com.dalrelio.booparent.ui.screen.home.messageexchange.MessageExchangeActivity
import com.dalrelio.booparent.ui.screen.home.nannysearch.NounouMessageFragment
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.DeviceTimeUtil
import unnamed.EnumEventType
import unnamed.PreferenceHelper
import unnamed.UserRepository

class BooFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Formats the receipt time shown in the notification text. Like the other injected fields, it
     * is set only after onCreate has run.
     */
    @Inject
    lateinit var deviceTimeUtil: DeviceTimeUtil

    @Inject
    lateinit var sharedPreferencesManager: PreferenceHelper

    @Inject
    lateinit var userRepository: UserRepository

    companion object {
        @JvmStatic
        val TYPE_KEY = "type"
        @JvmStatic
        val MESSAGE_KEY = "message"
        @JvmStatic
        val TAG = "FirebaseMessageService"

        /**
         * Turns a drawable into the notification's large-icon bitmap. A BitmapDrawable returns its
         * own bitmap. Any other drawable is drawn onto a new ARGB bitmap of its intrinsic size,
         * with its bounds set to the whole canvas so it fills the bitmap.
         */
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
            // A message with an empty data map is never routed. A missing key reaches routeMessage
            // as null.
            val data = remoteMessage.data
            Log.d(TAG, "Data payload: " + data)
            val type = data[TYPE_KEY]
            val message = data[MESSAGE_KEY]
            // The notification later shows this time of receipt, not any time carried in the
            // payload.
            routeMessage(type, message, System.currentTimeMillis())
        }

        // The notification payload is read but not handled.
        remoteMessage.notification
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit fields are set before FCM delivers
        // any callback.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Flags the FCM token for refresh when the new token differs from the stored one.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        val oldFcmToken = sharedPreferencesManager.getFcmToken()
        // The new token itself is not stored here. Only the refresh flag is raised, and an
        // identical token leaves preferences untouched.
        if (!oldFcmToken.equals(newToken)) {
            sharedPreferencesManager.setNeedToRefreshFcmToken(true)

        }
    }

    /**
     * Create and show a notification for the received FCM event.
     *
     * @param eventType event type id received in the data payload.
     * @param isNannyMessage whether [HomeActivity] is opened with the nanny message extra.
     * @param timestampMillis time shown in the notification text.
     */
    fun showNotification(eventType: String?, message: String?, isNannyMessage: Boolean, timestampMillis: Long) {
        // Every notification opens HomeActivity. CLEAR_TOP closes any activities above an existing
        // HomeActivity instead of stacking a new one.
        val intent = Intent(this, HomeActivity::class.java)

        var channelId: String = BooParentApplication.getNewEventsChannelId()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if(isNannyMessage){
            intent.putExtra(HomeActivity.getShowMessageListExtra(), true)
        }

        // FLAG_IMMUTABLE exists from API 23. Request code 0 with FLAG_UPDATE_CURRENT makes every
        // notification share one PendingIntent whose extras the latest call replaces, so the last
        // notification decides whether the nanny-message extra is present.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // A null or non-numeric type, such as "abc", throws NumberFormatException and falls back
        // to EnumEventType.NONE.
        val notificationEventType = try {
            EnumEventType.findById(eventType.orEmpty().toInt())
        } catch (e: NumberFormatException) {
            EnumEventType.NONE
        }

        // The default new-events channel stays unless one of four types matches. BILLING_AVAILABLE
        // also records billing availability in preferences before anything is shown.
        if (notificationEventType == EnumEventType.BILLING_AVAILABLE) {
            sharedPreferencesManager.setBillingAvailable(true)
            channelId = BooParentApplication.getBillingChannelId()
        } else if (notificationEventType == EnumEventType.MESSAGE) {
            channelId = BooParentApplication.getNannyMessageChannelId()
        } else if (notificationEventType == EnumEventType.SEARCH_MESSAGE_FROM_PARENT) {
            channelId = BooParentApplication.getNannySearchChannelId()
        } else if (notificationEventType == EnumEventType.SUPPLY_AVAILABLE) {
            channelId = BooParentApplication.supplyChannelId
        }

        // The icon and title both come from the resolved event type, including NONE when parsing
        // failed.
        val iconDrawable = resources.getDrawable(notificationEventType.iconResId)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // setWhen uses the current time, while the content text shows timestampMillis. When called
        // from routeMessage these are moments apart, but a direct caller may pass any time.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_notif)
                .setLargeIcon(toBitmap(iconDrawable))
                .setContentTitle(getString(notificationEventType.titleResId))
                .setWhen(System.currentTimeMillis())
                .setContentText(getString(R.string.notification_at) + " " + deviceTimeUtil.formatTime(timestampMillis))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The fixed ID 0 makes each new notification replace the one already shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }


    fun routeMessage(type: String?, message: String?, timestampMillis: Long){
        // Type "110" goes to an open nanny message screen, otherwise it is notified.
        if(type.equals("110")){
            // Message exchange takes precedence over nanny search when both flags are set.
            if(BooParentApplication.isNannyMessageEnabled()){
                // The received message text is not forwarded. Each broadcast carries an empty
                // string under MESSAGE_KEY.
                broadcastToMessageExchange(baseContext, "")
            } else if(BooParentApplication.isNannySearchEnabled()){
                broadcastToNounou(baseContext, "")
            } else {
                showNotification(type, message, true, timestampMillis);
            }
        } else {
            // Every type other than "110" is either sent live to the timeline or notified, never
            // both.
            if(BooParentApplication.isTimelineEnabled()){
                broadcastToTimeline(baseContext, "")
            } else {
                showNotification(type, message, false, timestampMillis);
            }
        }
    }


    /**
     * The three broadcast helpers differ only in their action string. Each sends an implicit
     * broadcast from the given context with the message under MESSAGE_KEY, and receivers must read
     * it with that same key.
     */
    fun broadcastToMessageExchange(context: Context, message: String){
        val intent = Intent(MessageExchangeActivity.LIVE_EXCHANGE_ACTION)
        intent.putExtra(MESSAGE_KEY, message)
        context.sendBroadcast(intent)
    }

    fun broadcastToNounou(context: Context, message: String){
        val intent = Intent(NounouMessageFragment.getMessageExchangeAction())
        intent.putExtra(MESSAGE_KEY, message)
        context.sendBroadcast(intent)
    }

    fun broadcastToTimeline(context: Context, message: String){
        val intent = Intent(TimelineFragment.getLiveUpdateAction())
        intent.putExtra(MESSAGE_KEY, message)
        context.sendBroadcast(intent)
    }




}
