/*
 * Covers three account sheets: edit and change password, opened from the settings account tab, and
 * the complete-account sheet that home opens by itself for a parent account without an e-mail.
 * claire and paul read one field of a seeded parent straight from server state, so assertions
 * check what was stored and not only what is displayed. Steps.type fills fields by id and
 * Steps.validate submits. A success removes the sheet and shows a success toast, while a refusal
 * leaves the sheet attached and shows the error toast.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.page
import com.dalrelio.booparent.entry.Steps.type
import com.dalrelio.booparent.entry.Steps.validate
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.UpdateParentFragment
import unnamed.UserDataFragment

/** The account's sheets: edit (account tab), complete the account (home), change the password (account tab). */
@RunWith(RobolectricTestRunner::class)
class AccountEditTest {
    private lateinit var server: StubServer
    /**
     * The seeded parent's e-mail, used to read that account and, in the complete-account test, as
     * an address already taken.
     */
    private val claire = "claire.martin@example.fr"

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * asString throws if the field is absent or JSON null, so a missing field fails the assertion
     * loudly.
     */
    private fun claire(field: String) = server.parentByEmail(claire)[field].asString

    /**
     * single throws unless exactly one parent carries this id, so the read fails if the account is
     * gone or duplicated.
     */
    private fun paul(field: String) = server.state.getAsJsonArray("parents").map { it.asJsonObject }
        .single { it["id"].asString == "PAR-PAUL-02" }[field].asString

    private fun toastIs(text: Int) = assertEquals(AppDriver.app.getString(text), ShadowToast.getTextOfLatestToast())

    /** The account tab, after tapping [row]. */
    private fun accountTab(row: Int): UserDataFragment {
        // Opens home's settings for the given parent and takes its account page, where the tapped
        // row opens a sheet.
        val account = Steps.settings("PAR-CLAIRE-01", server.baseUrl).second.page<UserDataFragment>()
        account.requireView().findViewById<View>(row).performClick()
        // Idling lets the sheet's fragment transaction commit, or findFragmentByTag would still
        // return null.
        AppDriver.idle()
        return account
    }

    /**
     * The account page shows its sheets through its own child fragment manager; null means the
     * sheet was dismissed.
     */
    private fun UserDataFragment.sheet(tag: String): Fragment? = childFragmentManager.findFragmentByTag(tag)

    @Test
    fun anEditIsSavedAndShown() {
        val account = accountTab(R.id.edit_user)
        val sheet = account.sheet("EditAccountBottomSheetFragment")!!.requireView()
        // The sheet opens prefilled with the stored e-mail, names and phone.
        assertTrue(Steps.texts(sheet).containsAll(listOf(claire, "Claire", "Martin", "0612345678")))
        type(sheet, R.id.tel to "0700000000")
        validate(sheet)

        assertEquals("0700000000", claire("tel"))
        // A successful save dismisses the sheet, and the account page shows the new phone at once.
        assertNull(account.sheet("EditAccountBottomSheetFragment"))
        assertTrue(Steps.texts(account.requireView()).contains("0700000000"))
        toastIs(R.string.update_parent_success)
    }

    @Test
    fun aRefusedEditIsNotShownAsSaved() {
        val account = accountTab(R.id.edit_user)
        val sheet = account.sheet("EditAccountBottomSheetFragment")!!.requireView()
        // The malformed e-mail makes the whole edit refused, so the valid phone change in the same
        // submit is not stored either.
        type(sheet, R.id.email_adresss to "claire.martin", R.id.tel to "0700000000")
        validate(sheet)

        assertEquals("0612345678", claire("tel"))
        assertNotNull(account.sheet("EditAccountBottomSheetFragment"))
        assertTrue(Steps.texts(account.requireView()).contains("0612345678"))
        toastIs(R.string.error_occure)
    }

    /** Home for Paul, whose account has no e-mail: it opens the complete-account sheet. */
    private fun homeWithCompleteAccountSheet(): Activity {
        // This seeded parent has no e-mail, which makes home open the complete-account sheet
        // itself after the splash.
        AppDriver.preferences().setParentRegistered(true)
        AppDriver.preferences().setParentUuid("PAR-PAUL-02")
        AppDriver.linkChild("Tom", "TOM-5932", server.baseUrl)
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        return AppDriver.next(start)
    }

    /**
     * This sheet is shown through the activity's own fragment manager, so it is found by type
     * there rather than by tag under a fragment.
     */
    private fun sheets(home: Activity) =
        (home as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<UpdateParentFragment>()

    private fun complete(sheet: View, email: String) {
        type(sheet, R.id.user_email_adress to email, R.id.user_firtname to "Paul",
            R.id.user_password to "Paul2025!", R.id.user_confirm_password to "Paul2025!")
        validate(sheet)
    }

    @Test
    fun theCompleteAccountSheetSavesTheAccount() {
        val home = homeWithCompleteAccountSheet()
        complete(sheets(home).single().requireView(), "paul.durand@example.fr")

        assertEquals("paul.durand@example.fr", paul("email"))
        assertEquals("Paul2025!", paul("password"))
        assertTrue(sheets(home).isEmpty())
    }

    @Test
    fun aTakenEmailIsShownOnTheCompleteAccountSheet() {
        val home = homeWithCompleteAccountSheet()
        complete(sheets(home).single().requireView(), claire)

        toastIs(R.string.email_already_use)
        // A refusal leaves the stored e-mail empty, as seeded.
        assertEquals("", paul("email"))
        assertEquals(1, sheets(home).size)

        // Any other refusal is told too, and the sheet stays.
        synchronized(server) { server.state.getAsJsonArray("parents").run { remove(first { it.asJsonObject["id"].asString == "PAR-PAUL-02" }) } }
        complete(sheets(home).single().requireView(), "paul.durand@example.fr")
        toastIs(R.string.error_occure)
        assertEquals(1, sheets(home).size)
    }

    @Test
    fun theCompleteAccountSheetKeepsItsParentWhenRecreated() {
        // Home is saved and restored first; the stored e-mail then proves the restored sheet still
        // submits for the same parent id.
        val home = AppDriver.recreateFromParcel(homeWithCompleteAccountSheet())
        complete(sheets(home).first().requireView(), "paul.durand@example.fr")

        assertEquals("paul.durand@example.fr", paul("email"))
    }

    @Test
    fun thePasswordIsChangedOnceTheOldOneIsChecked() {
        val account = accountTab(R.id.action_modify)
        val sheet = account.sheet("ChangePasswordFragment")!!.requireView()
        // The old password must match the stored one exactly; the next test changes only its case
        // and drops the last character.
        type(sheet, R.id.old_password to "Boo2024!", R.id.new_password to "Neuf2025!", R.id.confirm_password to "Neuf2025!")
        validate(sheet)

        assertEquals("Neuf2025!", claire("password"))
        assertNull(account.sheet("ChangePasswordFragment"))
        toastIs(R.string.password_change_message)
    }

    @Test
    fun aWrongOldPasswordIsRefused() {
        val account = accountTab(R.id.action_modify)
        val sheet = account.sheet("ChangePasswordFragment")!!.requireView()
        type(sheet, R.id.old_password to "boo2024", R.id.new_password to "Neuf2025!", R.id.confirm_password to "Neuf2025!")
        validate(sheet)

        // The stored password is untouched and the sheet stays open for another try.
        assertEquals("Boo2024!", claire("password"))
        assertNotNull(account.sheet("ChangePasswordFragment"))
        toastIs(R.string.old_password_error)
    }
}
