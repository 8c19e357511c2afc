/*
 * Sets up the state the app needs in each process and supplies the Dagger injectors for activities
 * and services. On every process start, onCreate calls super first, then AppLifecycleHelper.setup,
 * Stetho, the loading of SQLCipher's native libraries, and finally the registration of five
 * notification channels. The companion object holds the channel ids, names and descriptions that
 * code posting notifications refers to, along with three in-memory flags for nanny messages, nanny
 * search and the timeline. Those flags start false in each new process and are written only
 * through the companion's setters and the enable and disable wrappers that call them.
 */
package com.dalrelio.booparent

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.facebook.stetho.Stetho
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import net.sqlcipher.database.SQLiteDatabase
import unnamed.AppLifecycleHelper

class BooParentApplication : MultiDexApplication(), HasActivityInjector, HasServiceInjector {


    /**
     * Must be assigned before serviceInjector() is first called; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>
    /**
     * Must be assigned before activityInjector() is first called; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    /**
     * AndroidInjection.inject on a service reaches this method through the application, so every
     * injected service depends on dispatchingServiceInjector having been set.
     */
    override fun serviceInjector(): AndroidInjector<Service> = dispatchingServiceInjector

    /**
     * The return type is narrowed to DispatchingAndroidInjector, which Kotlin accepts as an
     * override because it implements AndroidInjector<Activity>.
     */
    override fun activityInjector(): DispatchingAndroidInjector<Activity> = activityDispatchingAndroidInjector

    /**
     * On API 26+ a notification posted to an id that createNotificationChannels did not register
     * is not shown. One channel name is fixed French text, while the other four are string
     * resource ids that are resolved only when the channel is created.
     */
    companion object {
        const val newEventsChannelId = "notify_000"
        const val newEventsChannelName = "Nouveaux événements"
        const val newEventsChannelDescription = "Réception d'événements"
        val nannyMessageChannelNameRes = R.string.nanny_message
        const val nannyMessageChannelId = "notify_002"
        const val nannyMessageChannelDescription = "Réception d'événements"
        val nannySearchChannelNameRes = R.string.nanny_search
        const val nannySearchChannelId = "notify_003"
        const val nannySearchChannelDescription = "Réception de nounou"
        val billingChannelNameRes = R.string.billing_available
        const val billingChannelId = "notify_004"
        const val billingChannelDescription = "Réception de nounou"
        val supplyChannelNameRes = R.string.supply_missing
        const val supplyChannelId = "notify_005"
        const val supplyChannelDescription = "Fourniture manquante"
        /**
         * These flags are kept only in memory and are never saved, so a restarted process reads
         * false until something enables them again.
         */
        private var nannyMessageEnabled = false
        private var nannySearchEnabled = false
        private var timelineEnabled = false

        fun getNewEventsChannelId(): String {
            return newEventsChannelId
        }

        fun disableNannyMessage() {
            setNannyMessageEnabled(false)
        }

        fun enableNannyMessage() {
            setNannyMessageEnabled(true)
        }

        fun disableNannySearch() {
            setNannySearchEnabled(false)
        }

        fun enableNannySearch() {
            setNannySearchEnabled(true)
        }

        fun getNannyMessageChannelId(): String {
            return nannyMessageChannelId
        }

        fun getBillingChannelId(): String {
            return billingChannelId
        }

        fun getNannySearchChannelId(): String {
            return nannySearchChannelId
        }

        fun isNannyMessageEnabled(): Boolean {
            return nannyMessageEnabled
        }

        fun isNannySearchEnabled(): Boolean {
            return nannySearchEnabled
        }

        fun isTimelineEnabled(): Boolean {
            return timelineEnabled
        }

        fun disableTimeline() {
            setTimelineEnabled(false)
        }

        fun enableTimeline() {
            setTimelineEnabled(true)
        }

        /**
         * These three setters are the only writers of the private flags. The enable and disable
         * functions above just pass true or false to them.
         */
        fun setNannyMessageEnabled(enabled: Boolean) {
            nannyMessageEnabled = enabled
        }

        fun setNannySearchEnabled(enabled: Boolean) {
            nannySearchEnabled = enabled
        }

        fun setTimelineEnabled(enabled: Boolean) {
            timelineEnabled = enabled
        }
    }


    /**
     * Registers the five channels and skips any whose id already exists. Because an existing
     * channel is left untouched, later edits to the names, descriptions, lights or vibration here
     * do not reach devices where that channel was already created. Below API 26 nothing happens,
     * since channels and getNotificationChannel do not exist there.
     */
    fun createNotificationChannels() {
        // Create the NotificationChannels, but only on API 26+
        val notificationManager =
            (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (notificationManager.getNotificationChannel(newEventsChannelId) == null) {
                // Create the NotificationChannel
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // This name is a literal, not a resource, so it does not follow the device
                // language.
                val channel = NotificationChannel(newEventsChannelId, newEventsChannelName, importance)
                channel.description = newEventsChannelDescription
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }

            if (notificationManager.getNotificationChannel(nannyMessageChannelId) == null) {
                // Create the NotificationChannel
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // The name is resolved in the locale active when the channel is first created.
                // Because of the existence check it then stays the same even if the language
                // changes.
                val channel =
                    NotificationChannel(nannyMessageChannelId, this.getString(nannyMessageChannelNameRes), importance)
                channel.description = nannyMessageChannelDescription
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(nannySearchChannelId) == null) {
                // Create the NotificationChannel
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel =
                    NotificationChannel(nannySearchChannelId, this.getString(nannySearchChannelNameRes), importance)
                channel.description = nannySearchChannelDescription
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }


            if (notificationManager.getNotificationChannel(billingChannelId) == null) {
                // Create the NotificationChannel
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel =
                    NotificationChannel(billingChannelId, this.getString(billingChannelNameRes), importance)
                channel.description = billingChannelDescription
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }


            if (notificationManager.getNotificationChannel(supplyChannelId) == null) {
                // Create the NotificationChannel
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel =
                    NotificationChannel(supplyChannelId, this.getString(supplyChannelNameRes), importance)
                channel.description = supplyChannelDescription
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }

        }
    }

    /**
     * Runs once per process, before any activity, service or receiver of the app is created.
     */
    override fun onCreate() {
        super.onCreate()
        AppLifecycleHelper.setup(this)
        Stetho.initializeWithDefaults(this)
        // SQLCipher's native libraries must be loaded before any encrypted database is opened, so
        // this runs before any component code that could open one.
        SQLiteDatabase.loadLibs(applicationContext)
        // Running this at every launch costs little, because existing channels are skipped. It
        // also ensures the channels exist before the first notification is posted.
        createNotificationChannels()
    }
}
