/*
 * Helpers that reach screens the way a user does and feed records into the stub server. home
 * launches the app and waits out the splash delay, so the stored preferences must already route to
 * HomeActivity. claireHome writes those preferences first. addRecord turns relative dates into
 * real ones and appends the record to the server's JSON state.
 */
package com.dalrelio.booparent.alerts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.gson.JsonParser
import java.time.LocalDate

/** Reaches the screens of the alerts, childminders and push jobs as the user does, from the launcher. */
object Screens {
    fun home(): HomeActivity {
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        return AppDriver.next(start) as HomeActivity
    }

    /** Claire's account stored as the login screen stores it, no child linked: home opens on the childminders tab. */
    fun claireHome(): HomeActivity {
        AppDriver.preferences().apply { setParentRegistered(true); setParentUuid("PAR-CLAIRE-01"); setFirstStartDone() }
        return home()
    }

    /** The row at [position], laid out. */
    fun row(list: RecyclerView, position: Int): View {
        // Scrolling and a short idle let RecyclerView bind a holder at that position. The !! fails
        // when the position is out of range or still unbound.
        list.scrollToPosition(position)
        AppDriver.idle(20)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A list without an adapter counts as zero rows.
     */
    fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** A record written by the other side (childminder, nursery) into the backend's state; "@-2 08:30" = 2 days ago. */
    fun addRecord(server: StubServer, section: String, json: String) {
        // "@-2 08:30" becomes the date two days before today followed by T08:30:00. "@07:30" has
        // no day part, so "0" is used and gives today at 07:30:00.
        val text = Regex("@(-?\\d+ )?(\\d\\d:\\d\\d)").replace(json) {
            "${LocalDate.now().plusDays(it.groupValues[1].trim().ifEmpty { "0" }.toLong())}T${it.groupValues[2]}:00"
        }
        // The append holds the server object's lock, as the invoice test does when it edits state,
        // so these writes do not interleave.
        synchronized(server) { server.state.getAsJsonArray(section).add(JsonParser.parseString(text)) }
    }
}
