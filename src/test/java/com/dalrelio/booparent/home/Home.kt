/*
 * Opens the home screen from the launcher as a user would, reaches its tabs and fragments, and
 * taps views with an idle after each tap. It also reads and edits the stub server's JSON state.
 * Every access to server.state is synchronized on the server object, so these reads and edits do
 * not interleave with other code that holds the same lock.
 */
package com.dalrelio.booparent.home

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import unnamed.ChildFragment
import unnamed.ChildRecord

/** Reaches the home screens from the launcher, as the user does, and reads what they show. */
object Home {
    /** Links [children] (code to name) as the code screen stores them, then starts the app. */
    fun open(server: StubServer, vararg children: Pair<String, String>): HomeActivity {
        // The pairs are code to name, but linkChild takes the name first, hence the swap.
        children.forEach { AppDriver.linkChild(it.second, it.first, server.baseUrl) }
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        // The cast throws if the launch led anywhere other than home.
        return AppDriver.next(start) as HomeActivity
    }

    fun tab(home: HomeActivity): Fragment? = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Picks the timeline whose argument_enfant record has the given name; first throws when no
     * page matches.
     */
    fun timeline(home: HomeActivity, name: String): TimelineFragment =
        (tab(home) as ChildFragment).childFragmentManager.fragments.filterIsInstance<TimelineFragment>()
            .first { (it.requireArguments().getSerializable("argument_enfant") as ChildRecord).name == name }

    /**
     * By default, opens the seeded LEA-4821 child and returns its timeline.
     */
    fun day(server: StubServer, code: String = "LEA-4821", name: String = "Léa") = timeline(open(server, code to name), name)

    fun <T : View> view(fragment: Fragment, id: Int): T = fragment.requireView().findViewById(id)

    fun click(view: View) {
        view.performClick()
        AppDriver.idle()
    }

    fun click(fragment: Fragment, id: Int) = click(view(fragment, id))

    /** Fills the add-child dialog that opens last and confirms it. */
    fun addChild(name: String, code: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.createdChildName).setText(name)
        dialog.findViewById<android.widget.EditText>(R.id.createdChildIdentifier).setText(code)
        confirm(dialog)
    }

    /**
     * Only AlertDialog exposes the positive button, so the cast fails for any other kind of
     * dialog.
     */
    fun confirm(dialog: Dialog = ShadowDialog.getLatestDialog()) = click((dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    /**
     * Scrolling first lets the RecyclerView bind the row, and the short idle lets layout run so
     * the holder exists. The !! fails the test if it still does not exist.
     */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppDriver.idle(20)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Gson's map hands out the live elements of the state array, so changing a returned object
     * changes the server state.
     */
    fun records(server: StubServer, section: String): List<JsonObject> =
        synchronized(server) { server.state.getAsJsonArray(section).map { it.asJsonObject } }

    fun record(server: StubServer, section: String, id: Long) = records(server, section).firstOrNull { it["id"].asLong == id }

    fun add(server: StubServer, section: String, json: String) =
        synchronized(server) { server.state.getAsJsonArray(section).add(JsonParser.parseString(json)) }

    /**
     * JsonArray removal matches by element equality, so a record with equal content is enough.
     */
    fun remove(server: StubServer, section: String, record: JsonObject) =
        synchronized(server) { server.state.getAsJsonArray(section).remove(record) }
}
