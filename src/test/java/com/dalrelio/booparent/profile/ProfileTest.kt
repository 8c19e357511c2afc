/*
 * Robolectric tests drive the child's profile screen against a stub server that is started before
 * and stopped after every test, so each test starts from the server's starting data plus whatever
 * it adds itself. A test opens the profile from the app's launch, switches tabs by tapping them
 * and fetching the pager's page by tag, and finds list rows by the texts they show. Changes go
 * through the bottom sheets (fill) and dialogs (confirm). Each outcome is checked both on screen,
 * through shownTexts and toasts, and in the server's JSON state, through stored. Some tests edit
 * that state before opening the profile to seed data, or between steps to make a request fail.
 */
package com.dalrelio.booparent.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.profil.ProfilActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import unnamed.AddAllergieSheet
import unnamed.ChildHealthFragment
import unnamed.NannyHolidaysFragment
import unnamed.SicknessBottomSheetFragment
import unnamed.WeeklyScheduleFragment
import java.time.LocalDate

/** Issue 7: the child's profile (planning, health, childminder holidays), opened from the children tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * Formats an app string resource with its arguments, so expected texts follow the app's own
     * wording rather than copied literals.
     */
    private fun string(id: Int, vararg args: Any) = AppDriver.app.getString(id, *args)

    /** From the app's start with one linked child: home, then the children tab's "profil" menu item. */
    private fun openProfile(name: String, id: String): ProfilActivity {
        // The child is linked before launch so the app starts already knowing it, and idling for
        // the splash delay lets the start screen move on to home before next is asked for it.
        AppDriver.linkChild(name, id, server.baseUrl)
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val home = AppDriver.next(start)
        shadowOf(home).clickMenuItem(R.id.profil)
        return AppDriver.next(home) as ProfilActivity
    }

    /** Taps a profile tab and returns its page. */
    private fun tab(profile: ProfilActivity, index: Int): Fragment {
        // The page lookup uses the tag FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<position>", so it only finds pages the adapter has
        // created; the idle lets the tab switch finish first, and the !! fails the test otherwise.
        profile.profilTabLayout.getTabAt(index)!!.view.performClick()
        AppDriver.idle(100)
        return profile.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.profil_view_pager}:$index")!!
    }

    /**
     * Walks the tree depth first in child order; a view that is not shown, by itself or through a
     * hidden ancestor, drops out with its whole subtree, and only TextViews, EditTexts included,
     * add their text. A row with a visible title and a gone detail line yields just the title.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The list's row whose texts include [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shownTexts(it).contains(text) }
            ?: throw AssertionError("no row \"$text\" in ${shownTexts(list)}")

    /**
     * findViewById searches only inside the given view, such as one row, so the same id in other
     * rows is not hit; the idle lets the click's work run before the caller checks anything.
     */
    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        AppDriver.idle(100)
    }

    private fun healthList(health: Fragment) = health.requireView().findViewById<RecyclerView>(R.id.health_list)

    /** The record the server stores in [section] with [key] = [value], if any. */
    private fun stored(section: String, key: String, value: String): JsonObject? = synchronized(server) {
        // Runs under the server's monitor, as the other state edits here do. Values compare as
        // strings, so a numeric id 701 matches "701"; records without the key are passed over, and
        // the first match wins.
        server.getState().getAsJsonArray(section).map { it.asJsonObject }.firstOrNull { it[key]?.asString == value }
    }

    /** Valider stays off until a name is typed, so no nameless item is saved. */
    private fun assertNoNamelessSave(sheet: Fragment) =
        assertFalse(sheet.requireView().findViewById<View>(R.id.button).isEnabled)

    /** A health section's header shows its "Ajouter" link under the count, not over it. */
    private fun assertAddUnderCount(header: View, count: Int, add: Int) =
        assertTrue(header.findViewById<View>(add).top >= header.findViewById<View>(count).bottom)

    /**
     * Only the listed fields are set, so an edit sheet keeps what it loaded in the others; the
     * tapped R.id.button is the same save button assertNoNamelessSave checks.
     */
    private fun fill(sheet: Fragment, vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> sheet.requireView().findViewById<EditText>(id).setText(text) }
        sheet.requireView().findViewById<View>(R.id.button).performClick()
        AppDriver.idle(100)
    }

    /**
     * The cast fails the test if the latest dialog is not an androidx AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle(100)
    }

    @Test
    fun profileOpensWithItsThreeTabsAndTheWeeklySchedule() {
        val profile = openProfile("Léa", "LEA-4821")
        val tabs = (0 until 3).map { profile.profilTabLayout.getTabAt(it)!!.text.toString() }
        // The titles must come in this order, which also fixes the indexes 0 to 2 passed to tab
        // below.
        assertEquals(listOf(string(R.string.schedules), string(R.string.health), string(R.string.nanny_holidays)), tabs)

        val planning = tab(profile, 0) as WeeklyScheduleFragment
        // Expects this child's Monday hours from the server's starting data, in the view's exact
        // format, trailing space included.
        assertEquals("08:30 - 17:30 ", planning.requireView().findViewById<TextView>(R.id.monday).text.toString())
        assertTrue(planning.requireView().findViewById<View>(R.id.normal_schedule_layout).isShown)
        assertTrue(tab(profile, 1) is ChildHealthFragment)
        assertTrue(tab(profile, 2) is NannyHolidaysFragment)
    }

    @Test
    fun planningListsCustomAndAlternatePeriods() {
        // Seeds a second child straight into the server state before the profile opens; with an
        // empty top-level childSchedule and two periods, the planning is expected to show the
        // period list rather than the normal schedule layout checked in the first test.
        server.getState().getAsJsonArray("children").add(JsonParser.parseString("""{"id": "ZOE-3310", "name": "Zoé",
            "childminderId": "CM-1", "isDeleted": 0, "childSchedule": [], "childPeriod": [
            {"id": 2, "begin": "2024-09-02T08:00:00", "end": "2025-01-31T18:00:00", "type": 1, "periodicity": 1,
             "periodicityType": 1, "childSchedule": [{"day": 1, "begin": "08:30", "end": "17:30", "alternateValue": 0}],
             "childNightSchedule": []},
            {"id": 3, "begin": "2025-02-01T08:00:00", "end": "2025-07-04T18:00:00", "type": 3, "periodicity": 2,
             "periodicityType": 1, "childSchedule": [{"day": 2, "begin": "09:00", "end": "16:00", "alternateValue": 1}],
             "childNightSchedule": []}]}"""))
        val planning = tab(openProfile("Zoé", "ZOE-3310"), 0)
        val list = planning.requireView().findViewById<RecyclerView>(R.id.period_list)
        assertTrue(planning.requireView().findViewById<View>(R.id.period_layout).isShown)

        val custom = row(list, string(R.string.planning_label_custom))
        custom.performClick()
        AppDriver.idle(100)
        // Monday is the only day of the custom period, so its expanded row shows the seeded hours
        // followed by the not-scheduled text.
        assertEquals(listOf("Lundi", "08:30 - 17:30\n", string(R.string.not_scheduled)), shownTexts(row(list, "Lundi")))
        custom.performClick()
        row(list, string(R.string.planning_label_alternate)).performClick()
        AppDriver.idle(100)
        assertTrue(shownTexts(list).contains(string(R.string.alternate_mode_week, "2")))
        val none = string(R.string.not_scheduled)
        // The Tuesday row of the alternate period lists both week labels, then the seeded 09:00 to
        // 16:00 hours and three not-scheduled slots.
        assertEquals(listOf("Mardi", string(R.string.week_a), string(R.string.week_b), "09:00 - 16:00\n", none, none, none),
            shownTexts(row(list, "Mardi")))
    }

    @Test
    fun archivedChildShowsTheArchivedMessage() {
        val profile = openProfile("Nina", "NINA-1207")
        listOf(tab(profile, 0), tab(profile, 1)).forEach {
            assertTrue(it.requireView().findViewById<View>(R.id.deleted_child_message_text).isShown)
        }
    }

    @Test
    fun childminderHolidaysAreListed() {
        val holidays = tab(openProfile("Léa", "LEA-4821"), 2)
        val list = holidays.requireView().findViewById<RecyclerView>(R.id.nanny_holiday_list)
        // Reads each visible row's starting day; the expected list is computed from today, 20 and
        // 60 days on, keeping only the day of month: on the 15th of a 30-day month, 20 days on is
        // the 5th, giving "5".
        val days = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.starting_day).text }
        assertEquals(listOf(20L, 60L).map { LocalDate.now().plusDays(it).dayOfMonth.toString() }, days.map { it.toString() })
    }

    /** The planning tab, paused on the way to the health tab, disposed the shared view model's calls. */
    @Test
    fun addThenEditAnAllergyAfterSwitchingTabs() {
        val health = tab(openProfile("Léa", "LEA-4821"), 1)
        val list = healthList(health)
        assertAddUnderCount(row(list, string(R.string.allergie_declare, 1)), R.id.allergie_number, R.id.add_allergie)
        click(row(list, string(R.string.allergie_declare, 1)), R.id.add_allergie)
        val adding = health.childFragmentManager.findFragmentByTag("AllergieBottomSheetFragment") as AddAllergieSheet
        assertNoNamelessSave(adding)
        fill(adding, R.id.allergie_name to "Lait", R.id.allergie_description to "Intolérance", R.id.allergie_traitement to "Sans lactose")
        assertEquals(string(R.string.update_health_success), ShadowToast.getTextOfLatestToast())
        // The new record must reach the server's allergiesDiseases section bound to this child,
        // with type 1.
        val added = stored("allergiesDiseases", "name", "Lait")!!
        assertEquals("LEA-4821", added["childId"].asString)
        assertEquals(1, added["type"].asInt)

        // After the save the header counts two allergies, which proves the list reloaded and is
        // the text used to find and expand it.
        row(list, string(R.string.allergie_declare, 2)).performClick()
        AppDriver.idle(100)
        click(row(list, string(R.string.name_allergie, "Arachide")), R.id.action_modify_allergie)
        // Takes the last AddAllergieSheet rather than one by tag, so an earlier add sheet still
        // held by the fragment manager is not picked.
        val sheet = health.childFragmentManager.fragments.last { it is AddAllergieSheet }
        assertEquals("Arachide", sheet.requireView().findViewById<EditText>(R.id.allergie_name).text.toString())
        fill(sheet, R.id.allergie_name to "Arachide et noix")
        // The rename must land on the record shown as Arachide, id 701, not on a new one.
        assertEquals("Arachide et noix", stored("allergiesDiseases", "id", "701")!!["name"].asString)
        // The section is expanded again; the following lookup is itself the check, since row
        // throws AssertionError when no shown row has the new name.
        row(list, string(R.string.allergie_declare, 2)).performClick()
        AppDriver.idle(100)
        row(list, string(R.string.name_allergie, "Arachide et noix"))
    }

    /** The edit sheet outlives the profile's re-creation from its saved state, passed through a Parcel. */
    @Test
    fun addThenEditASicknessAcrossARecreation() {
        val profile = openProfile("Tom", "TOM-5932")
        val health = tab(profile, 1)
        assertAddUnderCount(row(healthList(health), string(R.string.x_problem_declared, 1)), R.id.sickness_number, R.id.add_sickness)
        click(row(healthList(health), string(R.string.x_problem_declared, 1)), R.id.add_sickness)
        val adding = health.childFragmentManager.findFragmentByTag("SicknessBottomSheetFragment")!!
        assertNoNamelessSave(adding)
        fill(adding, R.id.sickness_name to "Bronchiolite", R.id.sickness_description to "Toux", R.id.sickness_traitement to "Kiné")
        assertEquals(string(R.string.update_health_success), ShadowToast.getTextOfLatestToast())
        assertEquals("TOM-5932", stored("sickness", "name", "Bronchiolite")!!["childId"].asString)

        row(healthList(health), string(R.string.x_problem_declared, 2)).performClick()
        AppDriver.idle(100)
        click(row(healthList(health), string(R.string.name_allergie, "Otite")), R.id.action_modify_sickness)
        val again = AppDriver.recreateFromParcel(profile) as ProfilActivity
        AppDriver.idle(100)
        // The page and sheet are looked up again in the new activity, since the earlier references
        // belong to the activity before re-creation.
        val health2 = again.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.profil_view_pager}:1")!!
        val sheet = health2.childFragmentManager.findFragmentByTag("SicknessBottomSheetFragment") as SicknessBottomSheetFragment
        // The test never typed this description, so seeing it means the sheet kept the record it
        // was opened for through the re-creation.
        assertEquals("Otite moyenne", sheet.requireView().findViewById<EditText>(R.id.sickness_description).text.toString())
        fill(sheet, R.id.sickness_name to "Otite double")
        val edited = stored("sickness", "id", "801")!!
        assertEquals("Otite double", edited["name"].asString)
        // Only the name was filled, so the treatment and end already stored on the record must
        // remain set after the edit.
        assertEquals("Antibiotique 7 jours", edited["treatment"].asString)
        assertTrue(edited["end"].asString.isNotEmpty())
    }

    @Test
    fun deletingGoesToEachItemsOwnEndpoint() {
        // Seeds a sickness for this child before opening, so each section has one item to delete.
        server.getState().getAsJsonArray("sickness").add(JsonParser.parseString(
            """{"id": 802, "childId": "LEA-4821", "name": "Varicelle", "begin": "2025-03-01T08:00:00"}"""))
        val health = tab(openProfile("Léa", "LEA-4821"), 1)
        val list = healthList(health)
        row(list, string(R.string.allergie_declare, 1)).performClick()
        AppDriver.idle(100)
        click(row(list, string(R.string.name_allergie, "Arachide")), R.id.action_delete_allergie)
        val declined = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(declined.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppDriver.idle(100)
        assertFalse(declined.isShowing)
        // Declining only closes the dialog; the record must still be on the server.
        assertTrue(stored("allergiesDiseases", "id", "701") != null)
        click(row(list, string(R.string.name_allergie, "Arachide")), R.id.action_delete_allergie)
        confirm()
        assertEquals(null, stored("allergiesDiseases", "id", "701"))
        row(list, string(R.string.x_problem_declared, 1)).performClick()
        AppDriver.idle(100)
        click(row(list, string(R.string.name_allergie, "Varicelle")), R.id.action_delete_sickness)
        confirm()
        // Each kind of item is removed from its own section of the server state, allergies from
        // allergiesDiseases and sicknesses from sickness.
        assertEquals(null, stored("sickness", "id", "802"))
        assertTrue(shownTexts(list).containsAll(listOf(string(R.string.no_allergie_declare),
            string(R.string.no_sickness_probleme_decalared))))
        // With both sections empty each shows its nothing-declared text, and the loader shown
        // during the deletes must be gone.
        assertEquals(View.GONE, health.requireView().findViewById<View>(R.id.child_health_loader).visibility)
    }

    @Test
    fun failedDeleteHidesTheLoaderAndShowsTheError() {
        val health = tab(openProfile("Léa", "LEA-4821"), 1)
        val list = healthList(health)
        row(list, string(R.string.allergie_declare, 1)).performClick()
        AppDriver.idle(100)
        // Drops the first stored allergy record behind the open screen's back, so deleting the
        // item still shown is expected to fail on the server.
        synchronized(server) { server.getState().getAsJsonArray("allergiesDiseases").remove(0) }
        click(row(list, string(R.string.name_allergie, "Arachide")), R.id.action_delete_allergie)
        confirm()
        assertEquals(View.GONE, health.requireView().findViewById<View>(R.id.child_health_loader).visibility)
        assertEquals(string(R.string.error_occure), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedSaveKeepsTheSheetOpenWithTheError() {
        val health = tab(openProfile("Léa", "LEA-4821"), 1)
        click(row(healthList(health), string(R.string.allergie_declare, 1)), R.id.add_allergie)
        // Flags the child's stored record as removed after the sheet is open, so the save is
        // expected to be refused; the sheet must then stay added and nothing be stored.
        stored("children", "id", "LEA-4821")!!.addProperty("removed", true)
        val sheet = health.childFragmentManager.findFragmentByTag("AllergieBottomSheetFragment")!!
        fill(sheet, R.id.allergie_name to "Lait")
        assertEquals(string(R.string.error_occure), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isAdded)
        assertEquals(null, stored("allergiesDiseases", "name", "Lait"))
    }
}
