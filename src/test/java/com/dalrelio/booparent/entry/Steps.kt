/*
 * Holds the steps shared by the entry and settings tests; each step acts through AppDriver, then
 * idles so queued work runs before the caller asserts. startScreen and settings write preferences
 * and child links before launching, because the launch reads them to choose where to go. open,
 * type and validate act on views, while texts and shows read what is on screen. storedChildren
 * reads the phone's child store directly.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import unnamed.NetworkModule
import unnamed.SettingsFragment

/** The steps the entry and settings jobs share. */
object Steps {
    /** A returning user (wizard seen) on the start screen, its three choices shown. */
    fun startScreen(): Activity {
        // Marking the first start done before launch sends the splash to the start screen's
        // choices instead of the wizard.
        AppDriver.preferences().setFirstStartDone()
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        return start
    }

    /** Taps [id] on [from] and returns the screen it opened. */
    fun open(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
        return AppDriver.next(from)
    }

    /**
     * Each pair is a view id and the text to put in it, applied in the order given.
     */
    fun type(root: View, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> root.findViewById<TextView>(id).text = text }

    /** Taps the LoaderButton [id] (the button inside it) and lets the calls finish. */
    fun validate(root: View, id: Int = R.id.validate) {
        // The outer id names the LoaderButton, and the click goes to the inner view with id
        // button.
        root.findViewById<View>(id).findViewById<View>(R.id.button).performClick()
        AppDriver.idle()
    }

    /** Lets the app run until [done] holds: background calls take longer on a busy machine. */
    fun until(done: () -> Boolean): Boolean {
        // done is checked up to ten times with an idle between checks, then once more, so it runs
        // at most eleven times; the result says whether it ever held.
        repeat(10) { if (done()) return true; AppDriver.idle() }
        return done()
    }

    /** Every text shown under [root]: labels, fields, snackbars. */
    fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches only a view whose whole text equals the resource string, not a part of a longer
     * text.
     */
    fun shows(activity: Activity, text: Int) = texts(activity.window.decorView).contains(activity.getString(text))

    /** The children stored on the phone: identifier to server. */
    fun storedChildren(): Map<String, String> {
        // The DAO is opened before reading and closed after. Rows become identifier to server URL,
        // so two rows with the same identifier keep only the last one.
        val module = NetworkModule()
        val dao = module.provideChildDao(AppDriver.app, module.provideBooTools(AppDriver.app, AppDriver.preferences()))
        dao.open()
        val rows = dao.getAll().associate { it.identifier to it.serverUrl }
        dao.close()
        return rows
    }

    /** Home as the app opens it for a stored account and a linked child, then its settings tab. */
    fun settings(parentId: String?, serverUrl: String): Pair<HomeActivity, SettingsFragment> {
        // A null parentId leaves the account preferences untouched, giving a phone with no stored
        // account.
        if (parentId != null) {
            AppDriver.preferences().setParentRegistered(true)
            AppDriver.preferences().setParentUuid(parentId)
        }
        AppDriver.linkChild("Léa", "LEA-4821", serverUrl)
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val home = AppDriver.next(start) as HomeActivity
        // Settings is reached through the bottom navigation; the cast below throws if another
        // fragment fills the container.
        home.findViewById<View>(R.id.action_menu_settings).performClick()
        AppDriver.idle()
        return home to home.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
    }

    /**
     * Returns the first attached child fragment of type T; first throws if none is attached yet.
     */
    inline fun <reified T : Fragment> Fragment.page(): T = childFragmentManager.fragments.filterIsInstance<T>().first()
}
