/*
 * Tests the home shell, its children tab, the settings children page and the child menu view
 * against a fresh stub server. Most tests set preferences, then open home through Home.open with
 * some linked children. They tap navigation items and assert on the tab fragment, dialogs, toasts,
 * preferences or the server's JSON sections. The page and list getters look the settings children
 * page up on every read, so they follow it after navigation. One test builds the child menu view
 * alone in a bare activity.
 */
package com.dalrelio.booparent.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.custom.ChildMenuCustomView
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.home.nannysearch.NounouMessageFragment
import com.dalrelio.booparent.ui.screen.profil.ProfilActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.BillingFragment
import unnamed.ChildFragment
import unnamed.ChildrenFragment
import unnamed.HeaderInterceptor
import unnamed.ChildRecord
import unnamed.SettingsFragment

/** Jobs 1, 2, 9 and 13: the home shell and its checks, the children tab, the settings' children page, the child menu. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: StubServer
    private lateinit var home: HomeActivity
    private val prefs get() = AppDriver.preferences()
    /**
     * single fails unless exactly one ChildrenFragment is attached to settings, so this is read
     * only after openChildrenPage.
     */
    private val page get() = (Home.tab(home) as SettingsFragment).childFragmentManager.fragments.filterIsInstance<ChildrenFragment>().single()
    private val list get() = Home.view<RecyclerView>(page, R.id.childList)

    @Before
    fun setUp() { server = TestServer.start() }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun HomeActivity.tap(id: Int) = Home.click(findViewById(id))

    @Test
    fun fourTabsAndTheNewsOnce() {
        home = Home.open(server, "LEA-4821" to "Léa")
        assertTrue(Home.tab(home) is ChildFragment)
        // The news dialog shows on the first open and is closed through its OK button.
        val news = ShadowDialog.getLatestDialog()
        Home.click(news.findViewById(R.id.okButton))
        assertFalse(news.isShowing)
        // Each bottom navigation item must put its own fragment class in the container; the loop
        // ends back on children.
        mapOf(R.id.action_menu_billing to BillingFragment::class, R.id.action_menu_search to NounouMessageFragment::class,
            R.id.action_menu_settings to SettingsFragment::class, R.id.action_menu_children to ChildFragment::class).forEach {
            home.tap(it.key)
            assertEquals(it.value, Home.tab(home)!!::class)
        }
        // Opening again must show no new dialog, so the latest dialog is still the first news
        // dialog.
        Home.open(server)
        assertEquals(news, ShadowDialog.getLatestDialog())
    }

    @Test
    fun billingBadgeUntilTheBillingTabIsOpened() {
        prefs.setBillingAvailable(true)
        home = Home.open(server, "LEA-4821" to "Léa")
        val navigation = home.findViewById<View>(R.id.home_navigation)
        // The badge reads 1 while billing is flagged available. Opening billing removes the badge
        // view and clears the flag.
        assertEquals("1", navigation.findViewById<TextView>(R.id.notifications_badge_text).text)
        home.tap(R.id.action_menu_billing)
        assertNull(navigation.findViewById(R.id.notifications_badge_text))
        assertFalse(prefs.isBillingAvailable())
    }

    @Test
    fun reviewPromptOnTheEleventhStartShowsNothing() {
        // Starting from 9, the first open counts 10 and the eleventh start resets the count to 0.
        // Across both opens only one dialog is shown, so the prompt itself shows nothing.
        prefs.setAppReviewLaunchCount(9)
        Home.open(server, "LEA-4821" to "Léa")
        assertEquals(10, prefs.appReviewLaunchCount)
        Home.open(server)
        assertEquals(0, prefs.appReviewLaunchCount)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun parentWithoutEmailIsAskedToCompleteTheAccount() {
        prefs.apply { setParentRegistered(true); setParentUuid("PAR-CLAIRE-01") }
        home = Home.open(server, "LEA-4821" to "Léa")
        val tag = "WarningAccountBottomSheetFragment"
        assertNull(home.supportFragmentManager.findFragmentByTag(tag))
        // The warning sheet is absent at first. Blanking the parent's email on the server and
        // bringing home back to the front makes it appear.
        synchronized(server) { server.parentByEmail("claire.martin@example.fr").addProperty("email", "") }
        AppDriver.comeBack(home)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun noChildAndNoAccountGoesBackToTheStart() {
        // Started directly with no child and no account, home starts the start screen and finishes
        // itself.
        val home = AppDriver.start(Intent(AppDriver.app, HomeActivity::class.java))
        assertTrue(AppDriver.next(home) is StartingActivity)
        assertTrue(home.isFinishing)
    }

    @Test
    fun onePagePerChildThePickerAndTheProfile() {
        home = Home.open(server, "LEA-4821" to "Léa", "TOM-5932" to "Tom")
        val tabs = home.findViewById<TabLayout>(R.id.child_fragment_tabLayout)
        assertEquals(listOf("Léa", "Tom"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Tapping the second tab moves the pager to page 1, so the profile item then carries the
        // second child's record.
        Home.click(tabs.getTabAt(1)!!.view)
        assertEquals(1, home.findViewById<ViewPager>(R.id.child_view_pager).currentItem)
        shadowOf(home).clickMenuItem(R.id.profil)
        val profile = shadowOf(home).nextStartedActivity
        assertEquals(ProfilActivity::class.java.name, profile.component!!.className)
        assertEquals("TOM-5932", (profile.getSerializableExtra("KEY_FOR_CHILD_DATABASEOBJECT") as ChildRecord).identifier)
    }

    @Test
    fun addAChildFromTheEmptyChildrenTab() {
        prefs.apply { setParentRegistered(true); setParentUuid("PAR-CLAIRE-01"); setFirstStartDone() }
        home = Home.open(server)
        home.tap(R.id.action_menu_children)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.no_child_layout).visibility)
        home.tap(R.id.add_child_on_no_child)
        Home.addChild("Tom", "TOM-5932")
        assertEquals("Tom", home.findViewById<TabLayout>(R.id.child_fragment_tabLayout).getTabAt(0)!!.text)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.no_child_layout).visibility)
        // After the add, the server must hold two tokens for the new child.
        assertEquals(2, server.fcmTokensOf("TOM-5932").size)
    }

    @Test
    fun childMenuListsTheChildrenAndHandsOnTheTappedOne() {
        // A bare AppCompatActivity hosts the view, so nothing from home takes part.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menu = ChildMenuCustomView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(menu)
        val tapped = ArrayList<String>()
        menu.setListener(object : ChildMenuCustomView.ChildClickListener {
            override fun onChildClicked(child: ChildRecord) { tapped.add(child.identifier) }
        })
        menu.setChildList(arrayListOf("Léa" to "LEA-4821", "Tom" to "TOM-5932").mapTo(ArrayList()) {
            ChildRecord().apply { name = it.first; identifier = it.second }
        })
        // Tapping the selected-child header shows the list. Row 1 is the second child, with its
        // first letter as the initial.
        Home.click(menu.findViewById(R.id.selectedChildLayout))
        val row = Home.row(menu.findViewById<RecyclerView>(R.id.child_list), 1)
        assertEquals("Tom", row.findViewById<TextView>(R.id.child_name).text)
        assertEquals("T", row.findViewById<TextView>(R.id.initial).text)
        Home.click(row)
        assertEquals(listOf("TOM-5932"), tapped)
    }

    private fun openChildrenPage(vararg children: Pair<String, String>) {
        home = Home.open(server, *children)
        Home.click(home.findViewById(R.id.action_menu_settings))
        // Index 2 of the settings pager is the children page.
        home.findViewById<ViewPager>(R.id.settings_viewpager).currentItem = 2
        AppDriver.idle()
    }

    /**
     * True when the record with this id in section lists the child in its children array; first
     * throws if no record has the id.
     */
    private fun linked(section: String, id: String, child: String) =
        Home.records(server, section).first { it["id"].asString == id }.getAsJsonArray("children").any { it.asString == child }

    @Test
    fun addAChildByItsCode() {
        openChildrenPage("LEA-4821" to "Léa")
        // Each bad code gets its own toast: an empty code, a child already on the phone, and a
        // code the server does not know.
        mapOf("" to R.string.registration_error_empty, "LEA-4821" to R.string.registration_child_exist,
            "ZOE-0000" to R.string.registration_id_or_token_incorrect).forEach {
            Home.click(page, R.id.action_add_child)
            Home.addChild("Zoé", it.key)
            assertEquals(home.getString(it.value), ShadowToast.getTextOfLatestToast())
        }
        Home.click(page, R.id.action_add_child)
        Home.addChild("Tom", "TOM-5932")
        assertEquals(2, list.adapter!!.itemCount)
        // The new child is linked to this phone's device record on the server.
        assertTrue(linked("smartphones", prefs.getDeviceUuid(), "TOM-5932"))
    }

    @Test
    fun deleteFromThisPhoneOrFromTheAccount() {
        val phone = "PHONE-CLAIRE-1"
        prefs.setDeviceUuid(phone)
        openChildrenPage("LEA-4821" to "Léa", "TOM-5932" to "Tom")
        // The server can't be reached: the child stays on this phone.
        System.setProperty(HeaderInterceptor.SERVER_PROPERTY, "http://127.0.0.1:1/")
        Home.click(Home.row(list, 1).findViewById(R.id.trash))
        Home.confirm()
        // The real server address is restored before the next call goes out.
        System.setProperty(HeaderInterceptor.SERVER_PROPERTY, server.baseUrl)
        // The failed delete left both children stored on the phone.
        assertEquals(2, Steps.storedChildren().size)

        Home.click(Home.row(list, 1).findViewById(R.id.trash))
        Home.confirm()
        assertEquals(1, list.adapter!!.itemCount)
        // With no account stored, deleting unlinks the child from this phone's device record.
        assertFalse(linked("smartphones", phone, "TOM-5932"))

        // Once an account is stored, deleting unlinks the child from the parent record while the
        // phone link stays.
        prefs.apply { setParentRegistered(true); setParentUuid("PAR-CLAIRE-01") }
        Home.click(Home.row(list, 0).findViewById(R.id.trash))
        Home.confirm()
        assertFalse(linked("parents", "PAR-CLAIRE-01", "LEA-4821"))
        assertTrue(linked("smartphones", phone, "LEA-4821"))
    }

    @Test
    fun shareAChildsCode() {
        openChildrenPage("LEA-4821" to "Léa")
        Home.click(Home.row(list, 0).findViewById(R.id.share))
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text inside the chooser must end with the child's code.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("LEA-4821"))
    }
}
