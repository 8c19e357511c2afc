/*
 * Robolectric tests check how the app registers its push token and handles incoming pushes,
 * against a stub server started fresh for every test. setUp also turns off the app's in-memory
 * screen flags, so no screen counts as open until a test opens one. push builds a RemoteMessage
 * from key-value pairs, hands it to a newly set-up messaging service and idles. When the matching
 * screen is open, the push reloads its list and posts nothing; otherwise exactly one notification
 * is expected, and its content intent is started to check where it leads.
 */
package com.dalrelio.booparent.push

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.BooParentApplication
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.alerts.Screens
import com.dalrelio.booparent.alerts.Screens.count
import com.dalrelio.booparent.alerts.Screens.row
import com.dalrelio.booparent.fcm.BooFirebaseMessagingService
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.home.nannysearch.NounouMessageFragment
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push: the token sent at home's start, and pushes routed to the open screen or to a notification. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var server: StubServer
    /**
     * Getters, so each use reads the app's current preferences and notification manager rather
     * than one captured when the test was built.
     */
    private val prefs get() = AppDriver.preferences()
    private val notifications get() = AppDriver.app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        server = TestServer.start()
        // The visibility flags live in memory: a new process starts with all three off.
        BooParentApplication.disableNannyMessage()
        BooParentApplication.disableNannySearch()
        BooParentApplication.disableTimeline()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * A new service is set up for every push, and the idle lets the reload or notification it
     * triggers finish before the caller checks.
     */
    private fun push(vararg data: kotlin.Pair<String, String>) {
        Robolectric.setupService(BooFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))
        AppDriver.idle()
    }

    /**
     * single() throws unless exactly one notification was posted, so a duplicate fails the test as
     * well.
     */
    private fun posted(): Notification = shadowOf(notifications).allNotifications.single()
    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)
    /**
     * Starts the intent saved in the notification's PendingIntent; the cast fails if it opens
     * anything other than home.
     */
    private fun openFrom(notification: Notification) =
        AppDriver.start(shadowOf(notification.contentIntent).savedIntent) as HomeActivity
    /**
     * Adds a message from the given childminder to the parent these tests use, straight into the
     * server state.
     */
    private fun claireMessage(id: Int, childminder: String, value: String) = Screens.addRecord(server, "messages",
        """{"id": $id, "childminderId": "$childminder", "parentId": "PAR-CLAIRE-01", "way": 0, "date": "@00:05", "originalDate": "@00:05", "value": "$value"}""")

    @Test
    fun homeStartSendsTheTokenPerChildAndAgainWhenItChanged() {
        prefs.setDeviceUuid("PHONE-CLAIRE-1")
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val home = Screens.home()
        assertEquals(setOf("notify_000", "notify_002", "notify_003", "notify_004", "notify_005"),
            notifications.notificationChannels.map { it.id }.toSet())
        val token = FirebaseInstanceId.getInstance().token
        // The server must hold the instance token for this child, and preferences must keep the
        // same token.
        assertEquals(listOf(token), server.fcmTokensOf("LEA-4821"))
        assertEquals(token, prefs.getFcmToken())
        assertEquals("PHONE-CLAIRE-1", prefs.getDeviceUuid())
        assertEquals(138, prefs.currentVersionCode)

        val service = Robolectric.setupService(BooFirebaseMessagingService::class.java)
        service.onNewToken(token)
        // Reporting the token already stored leaves no refresh pending, while a different one
        // marks a refresh as needed.
        assertFalse(prefs.needsFcmTokenRefresh())
        service.onNewToken("token-from-firebase")
        assertTrue(prefs.needsFcmTokenRefresh())
        // The server's phone record gets a stale token; coming back to home must then send the
        // instance token again, not the one passed to onNewToken, and clear the pending refresh.
        synchronized(server) { server.state.getAsJsonArray("smartphones")[0].asJsonObject.addProperty("token", "old") }
        AppDriver.comeBack(home)
        assertEquals(listOf(token), server.fcmTokensOf("LEA-4821"))
        assertFalse(prefs.needsFcmTokenRefresh())
    }

    @Test
    fun unknownPhoneIsInitialisedForTheChildInstead() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        Screens.home()
        // With no device id set beforehand, home's start gives the phone one, and the server must
        // create its record with the token and this child.
        val phone = prefs.getDeviceUuid()
        val stored = server.state.getAsJsonArray("smartphones").map { it.asJsonObject }.single { it["id"].asString == phone }
        assertEquals(FirebaseInstanceId.getInstance().token, stored["token"].asString)
        assertEquals("LEA-4821", stored.getAsJsonArray("children")[0].asString)
    }

    @Test
    fun messagePushReloadsTheOpenConversationWithItsChildmindersMessagesOnly() {
        val home = Screens.claireHome()
        row(home.findViewById(R.id.message_list), 1).performClick()
        val chat = AppDriver.next(home)
        claireMessage(1010, "CM-2", "Je confirme samedi.")
        claireMessage(1011, "CM-3", "Une autre place se libère.")
        push("type" to "110", "message" to "")
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        // Type 110 is the message push: with the conversation open it reloads only that
        // childminder's messages, so the CM-3 message is left out and four rows remain, the new
        // one last.
        assertEquals(4, count(list))
        assertEquals("Je confirme samedi.", row(list, 3).findViewById<TextView>(R.id.alertMessage).text.toString())
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun messagePushReloadsTheOpenChildmindersTab() {
        val home = Screens.claireHome()
        claireMessage(1010, "CM-1", "Bienvenue chez Les Petits Pas.")
        push("type" to "110")
        val list = home.findViewById<RecyclerView>(R.id.message_list)
        assertEquals(3, count(list))
        assertEquals("Sophie B.", row(list, 0).findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun messagePushWithNeitherOpenNotifiesAndOpensHomeOnTheTab() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        // With neither message screen open, a registered parent gets a notification instead, and
        // opening it lands home on the messages tab with its two rows.
        prefs.setParentRegistered(true)
        prefs.setParentUuid("PAR-CLAIRE-01")
        push("type" to "110")
        val notification = posted()
        assertEquals(AppDriver.app.getString(R.string.nanny_search), notification.title())
        assertEquals("notify_003", notification.channelId)
        val home = openFrom(notification)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is NounouMessageFragment)
        assertEquals(2, count(home.findViewById(R.id.message_list)))
    }

    @Test
    fun eventPushReloadsTheOpenTimeline() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val home = Screens.home()
        val events = home.findViewById<RecyclerView>(R.id.eventRecycleView)
        val before = count(events)
        Screens.addRecord(server, "events", """{"id": 150, "childId": "LEA-4821", "type": 4, "subType": 0, "value": "Chansons",
            "message": "", "comment": "", "begin": "@15:00", "smiley": 0}""")
        push("type" to "100")
        // Type 100 adds the new event as one more row on the open timeline, without a
        // notification.
        assertEquals(before + 1, count(events))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun billingPushWithTimelineClosedNotifiesAndBadgesHome() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        push("type" to "120")
        val notification = posted()
        assertEquals(AppDriver.app.getString(R.string.billing_available), notification.title())
        assertEquals("notify_004", notification.channelId)
        // Type 120 with the timeline closed also sets the billing flag in preferences, which the
        // home opened from the notification shows as a badge of 1.
        assertTrue(prefs.isBillingAvailable())
        val home = openFrom(notification)
        assertEquals("1", home.findViewById<TextView>(R.id.notifications_badge_text).text.toString())
    }

    @Test
    fun pushWithoutTypeNotifiesAPlainEvent() {
        push("message" to "Nouvel événement")
        val notification = posted()
        assertEquals(AppDriver.app.getString(R.string.event), notification.title())
        // A push with no type falls back to a plain event notification on channel notify_000.
        assertEquals("notify_000", notification.channelId)
    }
}
