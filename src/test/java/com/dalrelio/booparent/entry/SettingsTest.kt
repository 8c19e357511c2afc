/*
 * Covers home's settings tab: the header and account page for a logged-in parent, logging out, the
 * terms tab and sharing a child's code. Steps.settings opens home and the settings fragment for a
 * parent id, or for none, and page picks one of its tab pages. The legal pages are read through
 * helpers shared with StartScreenTest, so both screens are held to the same titles and links.
 */
package com.dalrelio.booparent.entry

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.page
import com.dalrelio.booparent.entry.StartScreenTest.Companion.CGU
import com.dalrelio.booparent.entry.StartScreenTest.Companion.PP
import com.dalrelio.booparent.entry.StartScreenTest.Companion.chosen
import com.dalrelio.booparent.entry.StartScreenTest.Companion.legalPage
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ChildrenFragment
import unnamed.SettingsFragment
import unnamed.SettingsTermsFragment
import unnamed.UserDataFragment

/** Home's settings tab: the connected parent, log out, the terms tab and sharing the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * Idling after the click lets the chosen page attach before the test looks it up.
     */
    private fun tab(settings: SettingsFragment, index: Int) {
        settings.requireView().findViewById<TabLayout>(R.id.settings_tabs).getTabAt(index)!!.view.performClick()
        AppDriver.idle()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun theConnectedParentIsShownThenLogsOut() {
        val (home, settings) = Steps.settings("PAR-CLAIRE-01", server.baseUrl)
        val header = settings.requireView()
        // The header shows the first name's initial, the full name, the e-mail and the phone.
        assertEquals(listOf("C", "Claire Martin", "claire.martin@example.fr", "0612345678"),
            listOf(R.id.initial, R.id.name, R.id.email, R.id.phone).map { text(header, it) })
        val account = settings.page<UserDataFragment>().requireView()
        assertEquals(listOf("Claire Martin", "claire.martin@example.fr", "0612345678"),
            listOf(R.id.user_name, R.id.user_email, R.id.user_phone).map { text(account, it) })
        // A logged-in parent is not offered account creation.
        assertFalse(account.findViewById<View>(R.id.create_account).isShown)

        header.findViewById<View>(R.id.disconnect).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // Logging out returns to the start screen, finishes home, forgets every linked child and
        // clears both login flags and the parent id.
        assertTrue(AppDriver.next(home) is StartingActivity)
        assertTrue(home.isFinishing)
        assertTrue(Steps.storedChildren().isEmpty())
        val prefs = AppDriver.preferences()
        assertFalse(prefs.isParentRegistered || prefs.isOneChildInit)
        assertEquals("", prefs.getParentUuid())
    }

    @Test
    fun theTermsTabOpensEachLegalPage() {
        val (home, settings) = Steps.settings("PAR-CLAIRE-01", server.baseUrl)
        // Index 3 is the terms page.
        tab(settings, 3)
        val terms = settings.page<SettingsTermsFragment>().requireView()
        // Each tap opens one legal page, which legalPage reduces to its title and link.
        val pages = listOf(R.id.action_cgu, R.id.action_politique_confidentialité, R.id.action_cgv).map {
            terms.findViewById<View>(it).performClick()
            legalPage(AppDriver.next(home))
        }
        assertEquals(listOf(home.getString(R.string.terms_of_use) to CGU, home.getString(R.string.policy_privacy) to PP,
            home.getString(R.string.cgv) to "https://www.legal-site.example/index.php/conditions-generales-de-vente/"), pages)
    }

    @Test
    fun sharingSendsTheAppAndTheChildsCode() {
        // No parent is needed to share; the phone's linked child is the first row of the children
        // page.
        val (home, settings) = Steps.settings(null, server.baseUrl)
        tab(settings, 2)
        val list = settings.page<ChildrenFragment>().requireView().findViewById<RecyclerView>(R.id.childList)
        list.getChildAt(0).findViewById<View>(R.id.share).performClick()

        // chosen returns the message that was handed to the share chooser.
        val message = chosen(home)
        assertEquals("text/plain", message.type)
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT)!!.contains("LEA-4821"))
    }
}
