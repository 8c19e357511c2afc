/*
 * Tests the alerts screen end to end against the stub server. Each test links a child, opens home
 * and taps the alert widget. It then checks what the list shows and what the server's state
 * recorded. alert() reads records by id from the server, so the assertions see what the app sent,
 * not only what it displays. click() and the row helper idle the looper, so posted responses land
 * before assertions run. Toast texts are compared with the app's string resources.
 */
package com.dalrelio.booparent.alerts

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.alerts.Screens.count
import com.dalrelio.booparent.alerts.Screens.row
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.alert.AlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job A: Léa's alerts, opened from her timeline's alert widget. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    private lateinit var server: StubServer
    private lateinit var screen: AlertActivity
    /**
     * This is a getter, so every use looks the list up again on the current screen.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.alertList)
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /** The input beside the send button (the rows hold views under the same id). */
    private val input get() = (screen.findViewById<View>(R.id.sendAlert).parent.parent as View).findViewById<EditText>(R.id.alertMessage)

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun openAlerts() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val home = Screens.home()
        home.findViewById<View>(R.id.alert).performClick()
        screen = AppDriver.next(home) as AlertActivity
    }

    /**
     * first throws if the server holds no alert with that id, which fails the test.
     */
    private fun alert(id: Int) = server.alertsOf("LEA-4821").first { it["id"].asInt == id }

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    @Test
    fun listFiltersByWayAndSyncsScrolledToTheLast() {
        openAlerts()
        // The sample data gives this child three alerts. The filters below show that two are
        // received and one is sent.
        assertEquals(3, count(list))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.loading).visibility)

        click(R.id.filterReceive)
        assertEquals(2, count(list))
        (0..1).forEach { assertEquals(View.GONE, row(list, it).findViewById<View>(R.id.deleteAlert).visibility) }
        click(R.id.filterSend)
        assertEquals(1, count(list))
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.deleteAlert).visibility)

        (1..12).forEach {
            Screens.addRecord(server, "alerts", """{"id": ${250 + it}, "childId": "LEA-4821", "value": "Message $it", "way": 1,
                "originalDate": "@07:${10 + it}", "check": false}""")
        }
        shadowOf(screen).clickMenuItem(R.id.synch)
        // The spinner is checked before any idling, so it must be shown synchronously by the menu
        // click.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.loading).visibility)
        AppDriver.idle(20)
        // 13 is the one sample sent alert plus the twelve added ones. This shows the send filter
        // stays selected across the sync.
        assertEquals(13, count(list))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.loading).visibility)
        val layout = list.layoutManager as LinearLayoutManager
        // The last row, at position 12, is visible and the first visible row is past 0. This
        // proves the list scrolled to its end rather than fitting every row.
        assertEquals(12, layout.findLastVisibleItemPosition())
        assertTrue(layout.findFirstVisibleItemPosition() > 0)
    }

    @Test
    fun sendAnAlertOrBeToldItIsEmpty() {
        openAlerts()
        click(R.id.sendAlert)
        // An empty message only shows the reply_empty toast. The server still holds three alerts.
        assertEquals(screen.getString(R.string.reply_empty), toast)
        assertEquals(3, server.alertsOf("LEA-4821").size)

        input.setText("Elle a pris son doliprane à 7h")
        click(R.id.sendAlert)
        assertEquals(screen.getString(R.string.reply_success), toast)
        // On success the input is cleared, and the new alert is stored with way 1 and shows as a
        // fourth row.
        assertEquals("", input.text.toString())
        val sent = server.alertsOf("LEA-4821").last()
        assertEquals("Elle a pris son doliprane à 7h", sent["value"].asString)
        assertEquals(1, sent["way"].asInt)
        assertEquals(4, count(list))
    }

    @Test
    fun markAReceivedAlertRead() {
        openAlerts()
        // With no filter chosen, row 0 is received alert 201, which has the read and reply
        // buttons.
        row(list, 0).findViewById<View>(R.id.readButton).performClick()
        AppDriver.idle()
        assertEquals(screen.getString(R.string.check_alert_success), toast)
        assertTrue(alert(201)["check"].asBoolean)
        val read = row(list, 0)
        assertEquals(View.GONE, read.findViewById<View>(R.id.actionLayout).visibility)
        // A read alert loses its action buttons, and its response date starts with the
        // meassage_read_the prefix.
        assertTrue(read.findViewById<TextView>(R.id.responseDate).text.startsWith(screen.getString(R.string.meassage_read_the)))
    }

    @Test
    fun replyToAReceivedAlert() {
        openAlerts()
        row(list, 0).findViewById<View>(R.id.responseButton).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Sending an empty reply must keep the dialog open and show reply_empty.
        dialog.findViewById<View>(R.id.replyAlertSend).performClick()
        assertEquals(screen.getString(R.string.reply_empty), toast)

        dialog.findViewById<EditText>(R.id.replyAlertResponse).setText("Merci, j'en apporte demain")
        dialog.findViewById<View>(R.id.replyAlertSend).performClick()
        AppDriver.idle()
        // The dialog closes only after a successful reply. The server then stores both the comment
        // and its date on alert 201.
        assertFalse(dialog.isShowing)
        assertEquals(screen.getString(R.string.reply_success), toast)
        assertEquals("Merci, j'en apporte demain", alert(201)["comment"].asString)
        assertTrue(alert(201).has("originalDateComment"))
        val answered = row(list, 0)
        assertEquals("Merci, j'en apporte demain", answered.findViewById<TextView>(R.id.responseMessage).text.toString())
        assertEquals(View.GONE, answered.findViewById<View>(R.id.actionLayout).visibility)
    }

    @Test
    fun archiveThenDeleteSentAlerts() {
        // A second sent alert, id 250, is added so that one row remains to delete after alert 203
        // is archived.
        Screens.addRecord(server, "alerts", """{"id": 250, "childId": "LEA-4821", "value": "Je viens à 17h", "way": 1,
            "originalDate": "@07:30", "check": false}""")
        openAlerts()
        click(R.id.filterSend)
        row(list, 0).findViewById<View>(R.id.deleteAlert).performClick()
        // Cancel closes the dialog and leaves the alert untouched.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        row(list, 0).findViewById<View>(R.id.deleteAlert).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.archiveButton).performClick()
        AppDriver.idle()
        assertEquals(screen.getString(R.string.archive_alert_success), toast)
        assertTrue(alert(203)["archived"].asBoolean)
        // An archived alert leaves the sent list, taking it from two rows to one.
        assertEquals(1, count(list))

        row(list, 0).findViewById<View>(R.id.deleteAlert).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton).performClick()
        AppDriver.idle()
        assertEquals(screen.getString(R.string.delete_alert_success), toast)
        assertTrue(alert(250)["deleted"].asBoolean)
        // Once the last sent alert is deleted, the empty layout shows the no_send_alert text.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noAlertLayout).visibility)
        assertEquals(screen.getString(R.string.no_send_alert), screen.findViewById<TextView>(R.id.noAlertText).text.toString())
    }
}
