/*
 * Tests the login screen and its forgotten-password sheet against a seeded StubServer. logIn types
 * the e-mail and password and validates. forgottenPasswordSheet opens the sheet from the login
 * screen and returns both, so a test can type into the sheet and still look up fragments on the
 * screen. The sheet has two steps on the same view: an e-mail that asks the server for a temporary
 * password, then that temporary password with a new one. Results are shown in dialogs that dialog
 * checks by title.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.open
import com.dalrelio.booparent.entry.Steps.shows
import com.dalrelio.booparent.entry.Steps.type
import com.dalrelio.booparent.entry.Steps.validate
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in, and the forgotten-password sheet of the login screen (two steps). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: StubServer
    private val claire = "claire.martin@example.fr"

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun logIn(screen: Activity, email: String, password: String) {
        type(screen.window.decorView, R.id.user_email_adress to email, R.id.user_password to password)
        validate(screen.window.decorView)
    }

    /**
     * Idling commits the sheet's fragment before it is looked up by tag; the !! fails the test if
     * it was never shown.
     */
    private fun forgottenPasswordSheet(): Pair<AppCompatActivity, View> {
        val login = open(Steps.startScreen(), R.id.action_login) as AppCompatActivity
        login.findViewById<View>(R.id.forgotten_password).performClick()
        AppDriver.idle()
        return login to login.supportFragmentManager.findFragmentByTag("ForgottenPasswordBottomSheetFragment")!!.requireView()
    }

    /** The dialog shown last, after checking it shows [title]. */
    private fun dialog(title: Int): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Steps.texts(dialog.window!!.decorView).contains(dialog.context.getString(title)))
        return dialog
    }

    private fun password() = server.parentByEmail(claire)["password"].asString

    @Test
    fun loggingInStoresTheAccountsChildrenAndOpensHome() {
        val screen = open(Steps.startScreen(), R.id.action_login)
        logIn(screen, claire, "Boo2024!")

        assertTrue(AppDriver.next(screen) is HomeActivity)
        // Compared as sets, so the order the server lists children in does not matter; only the
        // codes are compared, not their URLs.
        val accountChildren = server.parentByEmail(claire).getAsJsonArray("children").map { it.asString }.toSet()
        assertEquals(accountChildren, Steps.storedChildren().keys)
        assertTrue(AppDriver.preferences().isParentRegistered)
        assertEquals("PAR-CLAIRE-01", AppDriver.preferences().getParentUuid())
    }

    @Test
    fun aWrongPasswordOrAnUnknownAccountIsRefused() {
        val screen = open(Steps.startScreen(), R.id.action_login)
        // A wrong password and an unknown e-mail give the same message, and neither logs in.
        logIn(screen, claire, "boo2024")
        assertTrue(shows(screen, R.string.connect_id_error))
        logIn(screen, "personne@example.fr", "Boo2024!")
        assertTrue(shows(screen, R.string.connect_id_error))

        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(AppDriver.preferences().isParentRegistered)
    }

    @Test
    fun aForgottenPasswordIsReplacedInTwoSteps() {
        val (login, sheet) = forgottenPasswordSheet()
        type(sheet, R.id.email to claire)
        validate(sheet)
        // The first step shows a message naming the e-mail and reveals the temporary-password
        // fields.
        assertTrue(Steps.texts(sheet).contains(login.getString(R.string.new_password_message, claire)))
        assertTrue(sheet.findViewById<View>(R.id.temporary_layout).isShown)

        // The temporary password is read from server state, where it was set by the first step.
        val temporary = server.parentByEmail(claire)["tempPassword"].asString
        type(sheet, R.id.temporary_password to temporary, R.id.new_password to "Neuf2025!", R.id.confirm_password to "Neuf2025!")
        validate(sheet)
        assertEquals("Neuf2025!", password())

        // Confirming the success dialog dismisses the sheet.
        dialog(R.string.password_change_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertNull(login.supportFragmentManager.findFragmentByTag("ForgottenPasswordBottomSheetFragment"))
    }

    @Test
    fun anUnknownAccountOrAWrongTemporaryPasswordIsRefused() {
        val (_, sheet) = forgottenPasswordSheet()
        type(sheet, R.id.email to "personne@example.fr")
        validate(sheet)
        // This dialog is dismissed so that the next call to dialog finds the newer one.
        dialog(R.string.email_not_found).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        type(sheet, R.id.email to claire)
        validate(sheet)
        type(sheet, R.id.temporary_password to "faux", R.id.new_password to "Neuf2025!", R.id.confirm_password to "Neuf2025!")
        validate(sheet)
        // A wrong temporary password is refused and the stored password keeps its seeded value.
        dialog(R.string.invalid_temporary_password)
        assertEquals("Boo2024!", password())
    }
}
