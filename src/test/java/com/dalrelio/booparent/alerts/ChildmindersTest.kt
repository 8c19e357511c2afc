/*
 * Covers the parent's childminders side against the stub server. It checks the conversation list
 * on home, one conversation with the childminder's card and profile sheet, and sending a message.
 * It also covers registering from the tab when the parent has no account, and the search sheet.
 * Screens.claireHome stores a registered parent in preferences with no child linked. The
 * registration test instead links a child and opens the tab through the bottom menu. Messages from
 * the childminder side are injected into server state with Screens.addRecord. What the app sent is
 * read back from that same state.
 */
package com.dalrelio.booparent.alerts

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.alerts.Screens.count
import com.dalrelio.booparent.alerts.Screens.row
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.messageexchange.MessageExchangeActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs B-D: the childminders tab (list or registration form), a conversation, the search sheet. */
@RunWith(RobolectricTestRunner::class)
class ChildmindersTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun text(screen: View, id: Int) = screen.findViewById<TextView>(id).text.toString()
    /**
     * The Activity version reads through the decor view, so one lookup serves rows, sheets and
     * whole screens.
     */
    private fun Activity.text(id: Int) = text(window.decorView, id)
    /**
     * Each position goes through Screens.row, which scrolls it into view first, so rows beyond the
     * visible area are read too.
     */
    private fun names(list: RecyclerView) = (0 until count(list)).map { text(row(list, it), R.id.name) }
    private fun messages(list: RecyclerView) = (0 until count(list)).map { text(row(list, it), R.id.alertMessage) }

    /** Claire's tab, then a tap on a childminder's row: the conversation. */
    private fun openConversation(position: Int): MessageExchangeActivity {
        val home = Screens.claireHome()
        // position indexes the list as displayed, newest conversation first.
        row(home.findViewById(R.id.message_list), position).performClick()
        return AppDriver.next(home) as MessageExchangeActivity
    }

    @Test
    fun registeredParentSeesChildmindersNewestFirst() {
        val home = Screens.claireHome()
        val list = home.findViewById<RecyclerView>(R.id.message_list)
        // The conversation with the later last message heads the list. Row 1's summary is the last
        // message of its conversation.
        assertEquals(listOf("Julie R.", "Amina H."), names(list))
        assertEquals("Samedi 10h me convient très bien.", text(row(list, 1), R.id.message_resume))
    }

    @Test
    fun conversationShowsTheChildminderHerSheetAndMessagesByDate() {
        // Message 1009 has way 0 and is dated nine days back, earlier than the sample messages, so
        // it must come first in the conversation.
        Screens.addRecord(server, "messages", """{"id": 1009, "childminderId": "CM-2", "parentId": "PAR-CLAIRE-01",
            "way": 0, "date": "@-9 10:00", "originalDate": "@-9 10:00", "value": "Bonjour, je suis assistante maternelle."}""")
        val chat = openConversation(1)
        // The header shows the initials, name, city and zip code of childminder CM-2's record.
        assertEquals(listOf("AH", "Amina H.", "Lyon", "69007"), listOf(R.id.nanny_initial, R.id.name, R.id.city, R.id.zip_code).map { chat.text(it) })
        // Quantity 2 and argument 2 pick the plural text for two free places.
        assertEquals(chat.resources.getQuantityString(R.plurals.available_place, 2, 2), chat.text(R.id.nb_place_available))
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.availability_date).visibility)
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        assertEquals(listOf("Bonjour, je suis assistante maternelle.", "Bonjour, j'ai une place disponible à partir du mois prochain, voulez-vous en parler ?",
            "Bonjour, oui avec plaisir ! Êtes-vous disponible samedi ?", "Samedi 10h me convient très bien."), messages(list))

        chat.findViewById<View>(R.id.show_profil).performClick()
        AppDriver.idle()
        // The profile sheet is found by the tag the screen shows it under. A different tag makes
        // the cast fail on null.
        val sheet = chat.supportFragmentManager.findFragmentByTag("NounouDescriptionFragment") as DialogFragment
        assertEquals("Assistante maternelle depuis 12 ans, jardin et coin lecture.", text(sheet.requireView(), R.id.nanny_description))
    }

    @Test
    fun sendAMessageAfterComingBackOrBeToldItIsEmpty() {
        val chat = openConversation(1)
        // The composer is found by going two parents up from the send button, as in AlertsTest,
        // because rows reuse the alertMessage id.
        val input = (chat.findViewById<View>(R.id.sendAlert).parent.parent as View).findViewById<EditText>(R.id.alertMessage)
        chat.findViewById<View>(R.id.sendAlert).performClick()
        assertEquals(chat.getString(R.string.no_alert_message_filled), ShadowToast.getTextOfLatestToast())

        // Leaving and resuming the conversation first checks that sending still works after the
        // activity is resumed.
        AppDriver.comeBack(chat)
        input.setText("Parfait, à samedi !")
        chat.findViewById<View>(R.id.sendAlert).performClick()
        AppDriver.idle()
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        assertEquals("Parfait, à samedi !", messages(list).last())
        assertEquals("", input.text.toString())
        // The last entry of the server's messages array is the app's post. Its way is 1, meaning
        // sent by the parent.
        val sent = server.state.getAsJsonArray("messages").last().asJsonObject
        assertEquals(listOf("CM-2", "PAR-CLAIRE-01", "1", "Parfait, à samedi !"),
            listOf("childminderId", "parentId", "way", "value").map { sent[it].asString })
    }

    @Test
    fun parentWithoutAccountRegistersInTheTabThenSeesItsList() {
        // A linked child without a registered account makes the tab show the registration form.
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val home = Screens.home()
        home.findViewById<View>(R.id.action_menu_search).performClick()
        AppDriver.idle()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.not_connected_container).visibility)
        // The email already exists in the server data, and the other fields are valid with
        // matching passwords. Only the email field's layout error is expected.
        mapOf(R.id.user_email_adress to "claire.martin@example.fr", R.id.user_firtname to "Paul", R.id.user_name to "Durand",
            R.id.user_password to "secret1", R.id.user_confirm_password to "secret1").forEach { (id, value) -> home.findViewById<EditText>(id).setText(value) }
        // validate is an included layout. The clickable view is its inner button.
        val validate = home.findViewById<View>(R.id.validate).findViewById<View>(R.id.button)
        validate.performClick()
        AppDriver.idle()
        assertEquals(home.getString(R.string.email_already_use), home.findViewById<TextInputLayout>(R.id.user_email_adress_layout).error)

        home.findViewById<EditText>(R.id.user_email_adress).setText("paul.durand@example.fr")
        validate.performClick()
        // 1100 ms of looper time covers the registration round trip and the switch to the
        // connected view.
        AppDriver.idle(1100)
        val parent = server.parentByEmail("paul.durand@example.fr")
        // The preferences must hold the new server parent's id. The child linked before
        // registering becomes its first child.
        assertEquals(parent["id"].asString, AppDriver.preferences().getParentUuid())
        assertTrue(AppDriver.preferences().isParentRegistered)
        assertEquals("LEA-4821", parent.getAsJsonArray("children")[0].asString)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.connected_container).visibility)
        assertEquals(home.getString(R.string.no_messages), home.text(R.id.message))
    }

    @Test
    fun searchSheetFindsChildmindersByTownAndOpensTheConversation() {
        val home = Screens.claireHome()
        home.findViewById<View>(R.id.action_search_nounou).performClick()
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("NounouSearchFragment") as DialogFragment
        val view = sheet.requireView()
        val field = view.findViewById<EditText>(R.id.zip_code)
        field.setText("Paris")
        // Results are checked only after idling. Clearing the field to a blank below shows the
        // search prompt without idling.
        AppDriver.idle()
        assertEquals(home.getString(R.string.no_nanny_found), text(view, R.id.no_nanny_message))
        field.setText(" ")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.search_message_layout).visibility)
        // Lowercase input still finds the childminders of that town, in the order given here.
        field.setText("lyon")
        AppDriver.idle()
        val results = view.findViewById<RecyclerView>(R.id.result_list)
        assertEquals(listOf("Sophie B.", "Amina H."), names(results))

        row(results, 1).performClick()
        val chat = AppDriver.next(home) as MessageExchangeActivity
        assertEquals("Amina H.", chat.text(R.id.name))
        // The conversation opened from the search holds the sample's three messages.
        assertEquals(3, count(chat.findViewById(R.id.message_list)))

        // A zip code typed just before the sheet is closed searches nothing once it is gone.
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions from any thread are collected instead of crashing. The previous handler is
        // restored in finally, so later tests keep their normal handling.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            field.setText("69007")
            // touch_outside is the Material bottom sheet dialog's outside area, and tapping it
            // dismisses the sheet.
            sheet.requireDialog().findViewById<View>(R.id.touch_outside).performClick()
            // 600 ms gives any pending search time to fire after the sheet is gone.
            AppDriver.idle(600)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(home.supportFragmentManager.findFragmentByTag("NounouSearchFragment"))
        // Comparing with an empty list prints every collected throwable in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
