/*
 * Tests a child's timeline against a fresh stub server: the day's events and their order, picking
 * another day, smileys, alerts and menus, archived and removed children, pictures and videos. Each
 * test opens the timeline through Home.day and reads rows through the list getter and Home.row. It
 * then checks server records, toasts, dialogs, or Robolectric shadows of the content resolver and
 * download manager. Events added through Home.add come after the seven seeded rows, which is why
 * new rows sit at positions 7 and 8.
 */
package com.dalrelio.booparent.home

import android.app.DatePickerDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.alert.AlertActivity
import com.dalrelio.booparent.ui.screen.home.ShowPictureFragment
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment
import com.dalrelio.booparent.ui.screen.menuManagement.MenuManagementActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.NetworkModule
import unnamed.VideoBottomSheetFragment
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar

/** Jobs 3, 4 and 5: a child's day, its smileys, pictures and videos, and the server's outcomes. */
@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    private lateinit var server: StubServer
    private lateinit var day: TimelineFragment
    /**
     * These getters look the views up on every read, so they follow rebinds of the list.
     */
    private val list get() = Home.view<RecyclerView>(day, R.id.eventRecycleView)
    private val toast get() = ShadowToast.getTextOfLatestToast()
    private fun text(id: Int) = Home.view<TextView>(day, id).text.toString()
    private fun visibility(id: Int) = Home.view<View>(day, id).visibility
    private fun row(position: Int, id: Int) = Home.row(list, position).findViewById<TextView>(id)

    @Before
    fun setUp() { server = TestServer.start() }

    @After
    fun tearDown() = TestServer.stop(server)

    /** Drawn with real text measures, as a phone does: the header row leaves the list its room. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun todaySortedWithPresenceSupplyAlertsAndRefresh() {
        day = Home.day(server)
        // Seven seeded events for today are expected, and native graphics mode gives the rows a
        // real laid-out size.
        assertEquals(7, list.adapter!!.itemCount)
        assertTrue("rows laid out on screen", list.height > 0 && list.childCount > 0)
        // Rows 0 and 6 hold the two ends of the sorted day. Tapping timelineStart reverses the
        // order and swaps them, and a second tap restores it.
        assertEquals("Arrivée avec papa", row(0, R.id.message).text)
        assertEquals("Réveil en douceur", row(6, R.id.message).text)
        assertTrue(row(6, R.id.time).text.startsWith("2:30"))
        assertTrue(text(R.id.information_text).startsWith(day.getString(R.string.last_update)))
        // The supply button counts two missing supplies, and the alert badge counts one alert.
        assertEquals("2 fournitures manquantes", text(R.id.show_supply_button))
        assertEquals("1", Home.view<View>(day, R.id.alert).findViewById<TextView>(R.id.nb).text)

        Home.click(day, R.id.timelineStart)
        assertEquals("Arrivée avec papa", row(6, R.id.message).text)
        Home.click(day, R.id.timelineStart)
        assertEquals("Arrivée avec papa", row(0, R.id.message).text)

        // This event for today is added after the first load, so it appears only after a refresh.
        Home.add(server, "events", """{"id": 150, "childId": "LEA-4821", "type": 9, "value": "2", "begin": "${LocalDate.now()}T15:10:00"}""")
        val refresh = Home.view<SwipeRefreshLayout>(day, R.id.refresh_layout)
        // The listener is a private field, so reflection reads it and onRefresh is called
        // directly, as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle()
        // There are eight rows now: the seven seeded ones plus the added event.
        assertEquals(8, list.adapter!!.itemCount)
    }

    @Test
    fun aPickedDayIsLoaded() {
        day = Home.day(server)
        Home.click(day, R.id.search)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar computes yesterday, so the date rolls over month and year boundaries.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        Home.click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        // The information line is the search label followed by the date in dd/MM/yyyy.
        assertEquals("${day.getString(R.string.result_search)} ${SimpleDateFormat("dd/MM/yyyy").format(yesterday.time)}",
            text(R.id.information_text))
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals("Partie avec maman", row(6, R.id.message).text)
        // Yesterday's seeded day has a hand-over note, so the button offers to show it.
        assertEquals(day.getString(R.string.show_transmission), text(R.id.day_transmission_button))
    }

    @Test
    fun rateAnEventWithASmiley() {
        day = Home.day(server)
        Home.click(Home.row(list, 1).findViewById(R.id.show_emoticone))
        // The smiley picker opens in a popup window. Its third emoticon sets event 101's smiley to
        // 3 on the server and shows the smiley on the row.
        Home.click(shadowOf(AppDriver.app).latestPopupWindow.contentView.findViewById(R.id.emoticone_trois))
        assertEquals(3, Home.record(server, "events", 101)!!["smiley"].asInt)
        assertEquals(View.VISIBLE, Home.row(list, 1).findViewById<View>(R.id.smiley).visibility)
    }

    @Test
    fun alertsAndMenusOpenWithTheChildIdentifier() {
        day = Home.day(server)
        // Both controls must start their screen with the child's identifier as an extra.
        mapOf(R.id.alert to AlertActivity::class, R.id.actionShowMenu to MenuManagementActivity::class).forEach {
            Home.click(day, it.key)
            val screen = shadowOf(day.requireActivity()).nextStartedActivity
            assertEquals(it.value.java.name, screen.component!!.className)
            assertEquals("LEA-4821", screen.getStringExtra("KEY_FOR_CHILD_IDENTIFIER"))
        }
    }

    @Test
    fun anArchivedChildShowsItsMessageWithoutActions() {
        // The seeded NINA-1207 child is archived: its message shows and the three action buttons
        // are invisible.
        day = Home.day(server, "NINA-1207", "Nina")
        assertEquals(View.VISIBLE, visibility(R.id.archived_child))
        listOf(R.id.day_transmission_button, R.id.actionShowMenu, R.id.alert).forEach {
            assertEquals(View.INVISIBLE, visibility(it))
        }
    }

    @Test
    fun aChildRemovedOnTheServerIsDroppedHere() {
        // Flagging the first seeded child as removed has three effects: the timeline shows its
        // error layout, the child leaves the phone's store, and the one-child flag is cleared.
        synchronized(server) { server.state.getAsJsonArray("children")[0].asJsonObject.addProperty("removed", true) }
        day = Home.day(server)
        assertEquals(View.VISIBLE, visibility(R.id.errorLayout))
        // A separate DAO is opened, read and closed here to check that the phone's store is empty.
        NetworkModule().run { provideChildDao(AppDriver.app, provideBooTools(AppDriver.app, AppDriver.preferences())) }
            .apply { open(); assertTrue(getAll().isEmpty()); close() }
        assertFalse(AppDriver.preferences().isOneChildInit)
        // Alerts then refuse with the init error toast.
        Home.click(day, R.id.alert)
        assertEquals(day.getString(R.string.timeline_fragment__alert_init_error), toast)
    }

    @Test
    fun aPictureIsShownAndSavedToTheGallery() {
        day = Home.day(server)
        Home.click(Home.row(list, 2).findViewById(R.id.download))
        val picture = day.childFragmentManager.findFragmentByTag("picturedialog") as ShowPictureFragment
        assertEquals("Sa première peinture !", Home.view<TextView>(picture, R.id.comment).text)

        // Robolectric's media provider can't close the written file on this JDK: the test stops at the insert.
        val resolver = shadowOf(day.requireActivity().contentResolver)
        Home.click(picture, R.id.download)
        // Up to twenty idles are allowed for the insert to be recorded before single demands
        // exactly one.
        repeat(20) { if (resolver.insertStatements.isEmpty()) AppDriver.idle() }
        val saved = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), saved.uri)
        assertEquals("DCIM/BooParent", saved.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The display name must be EVENT_IMG_, eight digits, an underscore, six digits, then
        // .jpeg, for example EVENT_IMG_12345678_123456.jpeg.
        assertTrue(saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("EVENT_IMG_\\d{8}_\\d{6}\\.jpeg")))
    }

    @Test
    fun aPictureThatCannotBeHadSaysSo() {
        // Event 170 has an empty value, so its row 7 hides the download button. Event 171 at row 8
        // points to a file that fails to download.
        Home.add(server, "events", """{"id": 170, "childId": "LEA-4821", "type": 1, "value": "", "begin": "${LocalDate.now()}T16:00:00"}""")
        Home.add(server, "events", """{"id": 171, "childId": "LEA-4821", "type": 1, "value": "${server.baseUrl}files/perdue.png", "begin": "${LocalDate.now()}T16:30:00"}""")
        day = Home.day(server)
        assertEquals(View.GONE, Home.row(list, 7).findViewById<View>(R.id.download).visibility)

        Home.click(Home.row(list, 8).findViewById(R.id.download))
        val picture = day.childFragmentManager.findFragmentByTag("picturedialog") as ShowPictureFragment
        Home.click(picture, R.id.download)
        // A failed download shows the error dialog, brings back the download button and hides the
        // spinner.
        assertEquals(day.getString(R.string.download_failed_message), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertEquals(View.VISIBLE, Home.view<View>(picture, R.id.download).visibility)
        assertEquals(View.INVISIBLE, Home.view<View>(picture, R.id.progressBar).visibility)

        // An interrupted permission request answers with no result: nothing is downloaded.
        picture.onRequestPermissionsResult(140, arrayOf(), intArrayOf())
        assertEquals(0, shadowOf(day.requireContext().getSystemService(DownloadManager::class.java)).requestCount)
        // Instead, the dialog explaining the write permission is shown.
        assertEquals(day.getString(R.string.write_permissions), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun aVideoPlaysAndDownloads() {
        val url = "${server.baseUrl}files/sieste.mp4"
        Home.add(server, "events", """{"id": 160, "childId": "LEA-4821", "type": 2, "value": "$url", "begin": "${LocalDate.now()}T16:00:00"}""")
        day = Home.day(server)
        // Row 7 is the added video. Its control opens the player sheet, which plays the event's
        // URL and starts playing when ready.
        Home.click(Home.row(list, 7).findViewById(R.id.video_control))
        val tag = "VideoViewBottomSheetFragment"
        val sheet = day.childFragmentManager.findFragmentByTag(tag) as VideoBottomSheetFragment
        val player = Home.view<StyledPlayerView>(sheet, R.id.styled_player_view).player!!
        assertEquals(url, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
        Home.click(sheet, R.id.close)
        // Closing removes the sheet fragment from the child fragment manager.
        assertNull(day.childFragmentManager.findFragmentByTag(tag))

        Home.click(Home.row(list, 7).findViewById(R.id.download))
        assertEquals(View.VISIBLE, Home.row(list, 7).findViewById<View>(R.id.video_in_download).visibility)
        // One tap queues one request, so downloadIds holds exactly one id.
        val id = day.downloadIds.keys.single()
        val request = shadowOf(shadowOf(day.requireContext().getSystemService(DownloadManager::class.java)).getRequest(id))
        assertEquals(url, request.uri.toString())
        // The file is written under Download with the Boo_video_ prefix.
        assertTrue(request.destination.path!!.contains("Download/Boo_video_"))
        // Marking the shadow request successful and broadcasting completion with its id must show
        // the success dialog and bring back the row's download button.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        day.requireActivity().sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        AppDriver.idle()
        assertEquals(day.getString(R.string.video_dl_success), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertEquals(View.VISIBLE, Home.row(list, 7).findViewById<View>(R.id.download).visibility)
    }
}
