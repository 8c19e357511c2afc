/*
 * Drives the start screen through Robolectric against a stub server that is started before each
 * test and stopped after it. The tests cover the onboarding wizard, the legal links, the contact
 * request and the help screen. Each test launches the app through AppDriver and idles past the
 * splash delay. It then follows the activity each tap starts and asserts on that activity's views
 * or on the intent it fired. The companion helpers read back what those screens did: legalPage
 * pairs a legal screen's toolbar title with the URL its WebView loaded, and chosen unwraps the
 * message inside a chooser.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.open
import com.dalrelio.booparent.entry.Steps.type
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the start screen offers besides the account: the wizard, the legal pages, help and contact. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    /**
     * A new server is made for every test; setUp assigns it before any test body runs and tearDown
     * hands it back.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    companion object {
        /** The legal page [screen] shows: its title and the address given to the WebView. */
        fun legalPage(screen: Activity) = (screen as AppCompatActivity).supportActionBar!!.title.toString() to
            shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl

        /** The message a chooser started by [from] carries. */
        fun chosen(from: Activity): Intent {
            // nextStartedActivity takes the oldest started intent not yet read, so a chooser must
            // be the next thing the activity started or the assert fails.
            val chooser = shadowOf(from).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The wrapped intent is the real message; the !! fails the test if the chooser carries
            // none.
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        // Both constants are compared for equality with what the WebView loaded, so they must
        // match the app's addresses exactly, trailing slash included.
        const val CGU = "https://www.legal-site.example/index.php/conditions-generales-dutilisation/"
        const val PP = "https://www.legal-site.example/index.php/politique-de-confidentialite/"
    }

    @Test
    fun theWizardShowsItsPagesThenTheThreeChoices() {
        val start = AppDriver.launch()
        // On a fresh install the first start is not yet marked done, so idling exactly the splash
        // delay lets the wizard start.
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val wizard = AppDriver.next(start)
        val pager = wizard.findViewById<ViewPager>(R.id.wizard_view_pager)
        val next = wizard.findViewById<TextView>(R.id.wizard_activity__next_button)
        val titles = wizard.resources.getStringArray(R.array.wizard_titles)
        // Each pass checks that the pager sits on the title's index and shows that title, then
        // checks the button label: only the last page shows the end label. With three titles,
        // pages 0 and 1 expect next, and the click on page 2 ends the wizard.
        titles.forEachIndexed { page, title ->
            assertEquals(page, pager.currentItem)
            assertTrue(Steps.texts(pager).contains(title))
            val label = if (page == titles.size - 1) R.string.wizars_end_bg__end else R.string.wizard_activity__next
            assertEquals(wizard.getString(label), next.text.toString())
            next.performClick()
            AppDriver.idle()
        }
        // After the last click the wizard finishes itself instead of staying on the back stack.
        assertTrue(wizard.isFinishing)

        // Coming back to the start screen and idling through the splash again must now show the
        // code choice, so finishing the wizard unlocks the choices.
        AppDriver.comeBack(start)
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        assertTrue(start.findViewById<View>(R.id.action_code).isShown)
    }

    @Test
    fun theLegalLinksOpenTheirPages() {
        val start = Steps.startScreen()
        val text = start.findViewById<TextView>(R.id.mentionLegalText)
        val spanned = text.text as Spanned
        // Every clickable span in the legal sentence is tapped in turn, and each tap must start a
        // legal screen. That screen is paired with the span's own words, so the result ties link
        // text to a title and URL pair.
        val pages = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).map { link ->
            link.onClick(text)
            spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString() to legalPage(AppDriver.next(start))
        }
        // Comparing as maps checks both links regardless of span order, and fails on a missing or
        // extra link text.
        assertEquals(mapOf(
            "conditions générales d'utilisation" to (start.getString(R.string.terms_of_use) to CGU),
            "politique de confidentialité" to (start.getString(R.string.policy_privacy) to PP)), pages.toMap())
    }

    @Test
    fun theHelpMessageSendsAContactRequest() {
        // The help message opens the contact screen. Its email button opens a dialog for the
        // requester's name, the nursery name and the nursery phone.
        val contact = open(Steps.startScreen(), R.id.help_message)
        contact.findViewById<View>(R.id.email).performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        type(dialog.window!!.decorView, R.id.name to "Claire Martin", R.id.nursery_mame to "Les Lutins",
            R.id.nursery_phone to "0140000000")
        // Confirming must dismiss the dialog and hand a mail to a chooser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertFalse(dialog.isShowing)
        val mail = chosen(contact)
        // The recipients must be exactly one address, and the body must carry the nursery name and
        // phone typed above.
        assertArrayEquals(arrayOf("contact@company.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body.contains("Les Lutins") && body.contains("0140000000"))
    }

    @Test
    fun theBooIconOpensHelpWithSupportRatingAndTheLegalMenu() {
        val help = open(Steps.startScreen(), R.id.starting_activity__boo_icon)
        help.findViewById<View>(R.id.email).performClick()
        // The help screen's email goes to a different address from the contact form's.
        assertArrayEquals(arrayOf("contact@support.example"), chosen(help).getStringArrayExtra(Intent.EXTRA_EMAIL))
        help.findViewById<View>(R.id.rating).performClick()
        // Rating starts a market URI for the app's own package directly, not through a chooser.
        assertEquals("market://details?id=${help.packageName}", shadowOf(help).nextStartedActivity.dataString)

        // The legal menu opens each page on its own, checked against the same title and URL pairs
        // as the links.
        val legal = open(help, R.id.politique_confidentialité)
        assertEquals(legal.getString(R.string.terms_of_use) to CGU, legalPage(open(legal, R.id.CGU)))
        assertEquals(legal.getString(R.string.policy_privacy) to PP, legalPage(open(legal, R.id.PP)))
    }
}
