/*
 * Creates an account through the register screen, reached either from the start screen or from the
 * settings account tab. fill types every field and submits in one step, so each call is a complete
 * attempt. The stored parent is read back from the StubServer and the login flags from
 * preferences. From the start screen a success opens home. From the account tab the register
 * screen just finishes, the new account takes the phone's linked children, and the tab shows it on
 * return.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import android.view.View
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.open
import com.dalrelio.booparent.entry.Steps.page
import com.dalrelio.booparent.entry.Steps.shows
import com.dalrelio.booparent.entry.Steps.type
import com.dalrelio.booparent.entry.Steps.validate
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserDataFragment

/** Create an account: from the start screen (then home) and from the account tab (then back there). */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
    private lateinit var server: StubServer
    private val email = "julie.bernard@example.fr"

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * confirm defaults to the password, so only the mismatch case has to pass it.
     */
    private fun fill(screen: Activity, email: String, password: String, confirm: String = password) {
        type(screen.window.decorView, R.id.user_email_adress to email, R.id.user_firtname to "Julie",
            R.id.user_name to "Bernard", R.id.user_password to password, R.id.user_confirm_password to confirm)
        validate(screen.window.decorView)
    }

    /**
     * Reads the field layout's error text; null when the field has no error.
     */
    private fun error(screen: Activity, layout: Int) = screen.findViewById<TextInputLayout>(layout).error?.toString()

    @Test
    fun aNewAccountIsStoredAndHomeOpens() {
        val screen = open(Steps.startScreen(), R.id.action_register)
        fill(screen, email, "Boo2025!")

        assertTrue(AppDriver.next(screen) is HomeActivity)
        val parent = server.parentByEmail(email)
        assertEquals("Julie", parent["firstname"].asString)
        assertEquals("Boo2025!", parent["password"].asString)
        assertTrue(AppDriver.preferences().isParentRegistered)
        assertEquals(parent["id"].asString, AppDriver.preferences().getParentUuid())
    }

    @Test
    fun theFormsChecksAndATakenEmailShowTheirMessages() {
        val screen = open(Steps.startScreen(), R.id.action_register)
        fill(screen, "julie.bernard@", "Boo2025!")
        // An address without a domain is refused on the e-mail field's layout.
        assertEquals(screen.getString(R.string.check_email_address), error(screen, R.id.user_email_adress_layout))

        fill(screen, email, "Boo2025!", "Boo2026!")
        // Matching e-mails but different passwords put the error on the confirm field instead.
        assertEquals(screen.getString(R.string.password_not_equals), error(screen, R.id.confirm_password_layout))

        // The seeded parent's address is taken, so the screen shows the taken message, starts
        // nothing, and stores no account.
        fill(screen, "claire.martin@example.fr", "Boo2025!")
        assertTrue(shows(screen, R.string.email_already_use))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(server.state.getAsJsonArray("parents").none { it.asJsonObject["firstname"].asString == "Julie" })
    }

    @Test
    fun fromTheAccountTabTheAccountTakesThePhonesChildrenAndReturnsThere() {
        // Settings without a logged-in parent, with one child linked to the phone, so the account
        // tab offers account creation.
        val (home, settings) = Steps.settings(null, server.baseUrl)
        val account = settings.page<UserDataFragment>().requireView()
        account.findViewById<View>(R.id.create_account).performClick()
        val screen = AppDriver.next(home)
        fill(screen, email, "Boo2025!")

        // The register screen finishes without starting another, which returns the user to the
        // account tab.
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        // The new account holds the phone's linked child.
        assertEquals(listOf("LEA-4821"), server.parentByEmail(email).getAsJsonArray("children").map { it.asString })
        AppDriver.comeBack(home)
        // Polls until the tab shows the new e-mail instead of asserting once, since the tab
        // refreshes after resuming.
        assertTrue(Steps.until { Steps.texts(account).contains(email) })
    }
}
