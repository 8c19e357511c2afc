/*
 * Drives the settings screen's subscriptions tab and the purchase screen from the app's start,
 * against a StubServer whose JSON state the tests both seed and read. Each test puts login state
 * into preferences, links children against the server's base URL, then reaches the tab through
 * openSubscriptions. rows and noAccountText read what the tab shows, while subscriptionsOf reads
 * what the server stored. A purchase goes through openPlans then buy. Whether BillingClient
 * reports it as paid depends on recordTestPurchase having been called before buy. tearDown clears
 * those records so one test's purchase cannot reach the next.
 */
package com.dalrelio.booparent.billing

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionActivity
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionSucessActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.SubscriptionFragment

/** Issue 9: the subscriptions tab of settings, a plan bought through the Play billing stand-in, the success screen. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /**
     * Assigned in setUp before every test, so each test starts from the server's seeded state and
     * never sees another test's edits.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() {
        // Recorded purchases are held on BillingClient itself, not on this test instance, so they
        // must be cleared here or a later unpaid-purchase test would find a paid one.
        BillingClient.clearTestPurchases()
        TestServer.stop(server)
    }

    /**
     * Resolves text through the app's resources so assertions compare against exactly what the
     * screens display.
     */
    private fun string(id: Int) = AppDriver.app.getString(id)

    /**
     * Logging in is only these two preference values, with no server call. An id the server does
     * not know, as in serverErrorShowsTheErrorDialog, makes the tab's load fail.
     */
    private fun logIn(parentId: String = "PAR-CLAIRE-01") {
        AppDriver.preferences().setParentRegistered(true)
        AppDriver.preferences().setParentUuid(parentId)
    }

    /**
     * The order fixes the rows: the first child is row 0 and the second is row 1, which the tests
     * index directly.
     */
    private fun linkTwoChildren() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        AppDriver.linkChild("Tom", "TOM-5932", server.baseUrl)
    }

    /** From the app's start: home, its settings tab, then the subscriptions tab. */
    private fun openSubscriptions(): Pair<FragmentActivity, Fragment> {
        val start = AppDriver.launch()
        // Waits out the splash delay so that the next started activity is home rather than still
        // the start screen.
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val home = AppDriver.next(start) as FragmentActivity
        home.findViewById<View>(R.id.action_menu_settings).performClick()
        AppDriver.idle(100)
        // Tab index 1 is the subscriptions page, and the click must be followed by idling so its
        // fragment is attached before it is looked up.
        home.findViewById<TabLayout>(R.id.settings_tabs).getTabAt(1)!!.view.performClick()
        AppDriver.idle(100)
        // Takes the settings fragment as the last one in home's manager, opened by the settings
        // menu click above.
        val settings = home.supportFragmentManager.fragments.last()
        // first throws NoSuchElementException if the subscriptions page was not attached, which
        // fails the test early with a clear cause.
        return home to settings.childFragmentManager.fragments.first { it is SubscriptionFragment }
    }

    /** Each row of the list as "name: state". */
    private fun rows(subscriptions: Fragment): List<String> {
        val list = subscriptions.requireView().findViewById<RecyclerView>(R.id.childList)
        // Reads the RecyclerView's attached child views rather than its adapter, so the list
        // reflects what is actually laid out on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.childName).text}: ${it.findViewById<TextView>(R.id.childState).text}"
        }
    }

    private fun noAccountText(subscriptions: Fragment): String? {
        val text = subscriptions.requireView().findViewById<TextView>(R.id.no_account_text)
        // Returns null when the message view is not shown, so a test can tell a hidden message
        // apart from a shown one.
        return if (text.isShown) text.text.toString() else null
    }

    /**
     * Holds the server's monitor while reading, like every edit of the state in these tests, and
     * keeps only the entries whose childId matches.
     */
    private fun subscriptionsOf(childId: String): List<JsonObject> = synchronized(server) {
        server.getState().getAsJsonArray("subscriptions").map { it.asJsonObject }.filter { it["childId"].asString == childId }
    }

    /** Taps the child's row: the purchase screen. */
    private fun openPlans(home: Activity, subscriptions: Fragment, row: Int): SubscriptionActivity {
        // getChildAt returns null for a row that is not laid out, so an out-of-range row fails
        // here with a NullPointerException.
        subscriptions.requireView().findViewById<RecyclerView>(R.id.childList).getChildAt(row).performClick()
        return AppDriver.next(home) as SubscriptionActivity
    }

    private fun buy(plans: Activity, plan: Int) {
        // The plan must be tapped before subs_action, which starts the purchase for the plan
        // currently chosen.
        plans.findViewById<View>(plan).performClick()
        plans.findViewById<View>(R.id.subs_action).performClick()
        // Lets the billing answer and any request to the server complete before the caller checks
        // results.
        AppDriver.idle(100)
    }

    @Test
    fun eachLinkedChildWithItsStateByTheCacheRules() {
        logIn()
        linkTwoChildren()
        val (home, subscriptions) = openSubscriptions()
        // Seeded data gives the first child an expired subscription and the second none, so the
        // rows read expired then none.
        assertEquals(listOf("Léa: " + string(R.string.subscription_state_expired),
            "Tom: " + string(R.string.subscription_state_none)), rows(subscriptions))

        // Each status is appended to the second child's entries and the tab is reloaded. Because
        // entries accumulate, each row shows the newest entry wins. For example, after
        // SUBSCRIPTION_OK_CHILDMINDER is added, three active entries are still stored, yet the row
        // reads none.
        mapOf("SUBSCRIPTION_OK" to R.string.subscription_state_active, "SUBSCRIPTION_FREE" to R.string.subscription_state_active,
            "SUBSCRIPTION_CHECK_OFF" to R.string.subscription_state_active,
            "SUBSCRIPTION_OK_CHILDMINDER" to R.string.subscription_state_none,
            "SUBSCRIPTION_ENDED" to R.string.subscription_state_ended,
            "SUBSCRIPTION_ERROR" to R.string.subscription_state_error).forEach { (status, state) ->
            synchronized(server) {
                server.getState().getAsJsonArray("subscriptions").add(JsonObject().apply {
                    addProperty("childId", "TOM-5932")
                    addProperty("status", status)
                })
            }
            // Resuming home makes the tab fetch the subscriptions again, so the entry just added
            // is read.
            AppDriver.comeBack(home)
            // The status is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(status, "Tom: " + string(state), rows(subscriptions)[1])
        }
    }

    @Test
    fun notLoggedInSaysSo() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        // One linked child but no login, so the tab shows the not-connected message instead of the
        // list.
        assertEquals(string(R.string.subs_not_connected_message), noAccountText(openSubscriptions().second))
    }

    @Test
    fun noLinkedChildSaysSo() {
        logIn()
        // Logged in with no linked child, so the tab shows the no-child message.
        assertEquals(string(R.string.no_child_text), noAccountText(openSubscriptions().second))
    }

    @Test
    fun serverErrorShowsTheErrorDialog() {
        logIn("PAR-UNKNOWN")
        linkTwoChildren()
        openSubscriptions()
        // The cast fails if no appcompat AlertDialog was shown, which is itself a failure of the
        // test.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(string(R.string.error_occure), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** The billing stand-in answers unpaid: nothing is posted, nothing granted, no success screen. */
    @Test
    fun unpaidPurchaseGrantsNothing() {
        logIn()
        linkTwoChildren()
        val (home, subscriptions) = openSubscriptions()
        // The purchase screen is titled with the row's child and repeats that child's state.
        val plans = openPlans(home, subscriptions, 0)
        assertEquals("Léa", plans.findViewById<TextView>(R.id.subs_title).text.toString())
        assertEquals(string(R.string.subscription_state_expired), plans.findViewById<TextView>(R.id.end_subs_text).text.toString())
        val advantages = plans.findViewById<ViewPager>(R.id.advantage_view_pager)
        assertEquals(2, advantages.adapter!!.count)

        // No purchase was recorded, so billing answers without a paid purchase.
        buy(plans, R.id.action_unlimited_year)
        // The advantage pager grows from two pages to three once a plan has been tried.
        assertEquals(3, advantages.adapter!!.count)
        assertEquals(string(R.string.subscription_purchase_canceled), ShadowToast.getTextOfLatestToast())
        // The one remaining entry is the seeded expired one, which proves nothing was posted.
        assertEquals(1, subscriptionsOf("LEA-4821").size)
        assertEquals(0, subscriptionsOf("TOM-5932").size)
        // A null next activity means no success screen was started.
        assertNull(shadowOf(plans).nextStartedActivity)

        plans.finish()
        AppDriver.comeBack(home)
        assertEquals("Léa: " + string(R.string.subscription_state_expired), rows(subscriptions)[0])
    }

    @Test
    fun recordedPurchaseIsPostedThenSuccessAndTheChildIsActive() {
        logIn()
        linkTwoChildren()
        val (home, subscriptions) = openSubscriptions()
        val plans = openPlans(home, subscriptions, 0)
        // Recorded before buy so that billing reports this purchase as paid, with a product id
        // matching the plan tapped next.
        BillingClient.recordTestPurchase(Purchase("boo_mam_month", "token-lea", "GPA.1", 1_700_000_000_000, true, false))
        buy(plans, R.id.action_mam_month)

        // last is the entry just posted, since posting appends after the seeded one.
        val posted = subscriptionsOf("LEA-4821").last()
        assertEquals("SUBSCRIPTION_OK", posted["status"].asString)
        assertEquals("token-lea", posted["purchaseToken"].asString)
        assertEquals(0, subscriptionsOf("TOM-5932").size)
        val success = AppDriver.next(plans)
        assertTrue(success is SubscriptionSucessActivity)
        // The purchase screen finishes as the success screen opens, so leaving the success screen
        // lands back on home.
        assertTrue(plans.isFinishing)

        // The success screen's button closes it.
        success.findViewById<View>(R.id.end_subs_success).performClick()
        assertTrue(success.isFinishing)
        AppDriver.comeBack(home)
        assertEquals("Léa: " + string(R.string.subscription_state_active), rows(subscriptions)[0])
    }

    @Test
    fun unlimitedPlanSubscribesEveryChild() {
        logIn()
        linkTwoChildren()
        val (home, subscriptions) = openSubscriptions()
        // Opened from the second child's row, yet both children get a yearly entry, so the
        // unlimited plan covers every linked child, not only the row's.
        val plans = openPlans(home, subscriptions, 1)
        BillingClient.recordTestPurchase(Purchase("boo_unlimited_year", "token-all", "GPA.2", 1_700_000_000_000, true, true))
        buy(plans, R.id.action_unlimited_year)

        listOf("LEA-4821", "TOM-5932").forEach {
            // last is checked for both children because the first child's seeded entry comes
            // before the new one.
            assertEquals("year", subscriptionsOf(it).last()["period"].asString)
        }
        assertTrue(AppDriver.next(plans) is SubscriptionSucessActivity)
    }
}
