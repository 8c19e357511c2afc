/*
 * Tests the day screens reached from a child's timeline against the stub server: the day note, the
 * missing supplies, the month's menus and the hand-over note dialog. Each test opens the default
 * child's timeline through Home.day, taps a control, and asserts on the screen it starts or the
 * dialog it shows. For the hand-over note, the tests also read the server's transmissions section
 * back through Home.records. The server is fresh for every test, so the counts asserted below
 * start from its seed data.
 */
package com.dalrelio.booparent.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.daynote.DayNoteActivity
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment
import com.dalrelio.booparent.ui.screen.menuManagement.MenuManagementActivity
import com.dalrelio.booparent.ui.screen.supply.SupplyActivity
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.MoodDisplay
import unnamed.MoodType
import unnamed.TransmissionDialogFragment
import java.time.LocalDate
import java.util.Calendar

/** Jobs 6, 7, 8 and 12: the day note, the missing supplies, the month's menus and the hand-over note of Léa's day. */
@RunWith(RobolectricTestRunner::class)
class DayScreensTest {
    private lateinit var server: StubServer
    private lateinit var day: TimelineFragment
    private lateinit var note: TransmissionDialogFragment
    /**
     * These are getters, not stored values: each read fetches the latest toast or the current
     * server records, so they see what happened after the last tap.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    private val notes get() = Home.records(server, "transmissions")

    @Before
    fun setUp() { server = TestServer.start() }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * open also assigns day, so a test can still reach the timeline after the new screen starts.
     */
    private fun open(id: Int): Activity {
        day = Home.day(server)
        Home.click(day, id)
        return AppDriver.next(day.requireActivity())
    }

    @Test
    fun theDayNoteShowsMoodAndSummary() {
        val screen = open(R.id.daySummary) as DayNoteActivity
        // Mood id 1 must appear through its label resource, not as a number.
        assertEquals(screen.getString(MoodType.fromId(1).labelRes), screen.findViewById<TextView>(R.id.dayMoodLabel).text)
        assertTrue(screen.findViewById<TextView>(R.id.dayMoodSmmary).text.startsWith("Très bonne journée"))
    }

    @Test
    fun theMissingSuppliesAreListedOldestFirst() {
        // The seed holds two supplies; oldest first puts the wipes in row 0 and the comment for
        // the second supply in row 1.
        val list = open(R.id.show_supply_button).findViewById<RecyclerView>(R.id.supply_list)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Lingettes", Home.row(list, 0).findViewById<TextView>(R.id.item_supply).text)
        assertEquals("Taille 4", Home.row(list, 1).findViewById<TextView>(R.id.supply_comment).text)
    }

    @Test
    fun menusLoadWhenADayIsPicked() {
        val screen = open(R.id.actionShowMenu) as MenuManagementActivity
        val list = screen.findViewById<RecyclerView>(R.id.menu_list)
        // The menu list stays empty until a day is picked.
        assertEquals(0, list.adapter!!.itemCount)
        // In the seed, day 2 of the current month has one menu and day 6 has none.
        val date = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 2) }
        screen.onDayClick(date.time)
        AppDriver.idle()
        assertEquals("Lasagnes", Home.row(list, 0).findViewById<TextView>(R.id.item_menu_meal).text)
        // Loading day 2 also marks exactly one event on that day in the calendar.
        assertEquals(1, screen.findViewById<CompactCalendarView>(R.id.compactCalendarView).getEvents(date.time).size)
        date.set(Calendar.DAY_OF_MONTH, 6)
        screen.onDayClick(date.time)
        // There is no idle after picking day 6, so the empty layout must show within the same
        // call.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.noMenuLayout).visibility)
    }

    private fun openNote(existing: Boolean) {
        // With existing true, seeded note 601 is moved to today at 07:50 so the dialog opens
        // filled. Otherwise the note keeps its seeded date and today has no note.
        if (existing) Home.record(server, "transmissions", 601)!!.addProperty("date", "${LocalDate.now()}T07:50:00")
        day = Home.day(server)
        Home.click(day, R.id.day_transmission_button)
        // The dialog is found by its tag in the timeline's child fragment manager; the cast fails
        // if it did not open.
        note = day.childFragmentManager.findFragmentByTag("Transmission dialog") as TransmissionDialogFragment
    }

    private fun comment() = Home.view<EditText>(note, R.id.comment)

    @Test
    fun aNewHandOverNoteIsCreated() {
        openNote(false)
        comment().setText("Elle a bien dormi")
        Home.click(note, R.id.actionValider)
        // The seeded note stays and the new one is appended, so there are two records with the new
        // one last.
        assertEquals(2, notes.size)
        assertEquals("LEA-4821", notes.last()["childId"].asString)
        assertEquals("Elle a bien dormi", notes.last()["comment"].asString)
        assertEquals(day.getString(R.string.send_transmission_success), toast)
        // After saving, the timeline button switches from making a note to showing it.
        assertEquals(day.getString(R.string.show_transmission), Home.view<TextView>(day, R.id.day_transmission_button).text)
    }

    @Test
    fun anExistingHandOverNoteIsUpdated() {
        openNote(true)
        assertEquals("Dent qui pousse", comment().text.toString())
        comment().setText("Dent qui pousse, un peu de fièvre")
        // Tapping the note's mood (Triste) again clears it.
        Home.click(Home.row(Home.view(note, R.id.humor_list), MoodDisplay.values().indexOfFirst { it.moodType == MoodType.SAD }))
        Home.click(note, R.id.actionValider)
        // There is still one record: the existing note is changed in place, not duplicated.
        assertEquals(1, notes.size)
        assertEquals("Dent qui pousse, un peu de fièvre", notes.single()["comment"].asString)
        assertEquals(MoodType.NONE.id, notes.single()["mood"].asInt)
        // Fields the test did not touch, the expected departure parent and time, are sent back
        // unchanged.
        assertEquals("Maman", notes.single()["expectedDepartureParent"].asString)
        assertTrue(notes.single()["expectedDepartureTime"].asString.endsWith("T17:30:00"))
    }

    @Test
    fun aFailedDeleteGivesTheButtonsBackThenItDeletes() {
        openNote(true)
        val stored = notes.single()
        // Removing the record from the server first makes the delete fail.
        Home.remove(server, "transmissions", stored)
        Home.click(note, R.id.action_delete)
        assertEquals(day.getString(R.string.delete_transmission_error), toast)
        // After the failure, the dialog brings back its validate buttons and hides the spinner so
        // the delete can be retried.
        assertEquals(View.VISIBLE, Home.view<View>(note, R.id.validating_layout).visibility)
        assertEquals(View.GONE, Home.view<View>(note, R.id.progressBar).visibility)

        // Putting the same JSON back lets the second delete succeed.
        Home.add(server, "transmissions", stored.toString())
        Home.click(note, R.id.action_delete)
        assertEquals(day.getString(R.string.delete_transmission_success), toast)
        assertTrue(notes.isEmpty())
        assertEquals(day.getString(R.string.make_transmission), Home.view<TextView>(day, R.id.day_transmission_button).text)
    }
}
