/*
 * Tests home's billing tab against the stub's bills. It covers one tab per linked child, the
 * current month's bill or a no-bill page, and the month picker. It also covers pull-to-refresh,
 * the maintenance info dialog and the PDF download. openInvoices goes from the launcher through
 * the splash delay to home, taps the billing menu and returns the BillingFragment. Pages are the
 * pager's child fragments found by their generated tag. Expected amounts use the app's own
 * formatTwoDecimals with the euro symbol, and month labels use the default locale, so texts match
 * whatever locale the run uses.
 */
package com.dalrelio.booparent.billing

import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.billing.PDFBillingActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import unnamed.BillingFragment
import unnamed.HeaderInterceptor
import unnamed.formatTwoDecimals
import java.io.File
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Currency
import java.util.Locale

/** Issue 9: the invoices tab (home's second tab), its month picker and the month's PDF. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun string(id: Int) = AppDriver.app.getString(id)

    /**
     * The expected text is the app's two-decimal number, a space, then the euro symbol.
     */
    private fun euros(amount: Double) = "${formatTwoDecimals(amount)} ${Currency.getInstance("EUR").symbol}"

    /**
     * The label is the full month name upper-cased in the default locale, a space, then the year.
     */
    private fun label(month: YearMonth) =
        "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault()).uppercase(Locale.getDefault())} ${month.year}"

    /** From the app's start: home, then its billing tab. */
    private fun openInvoices(): Pair<FragmentActivity, BillingFragment> {
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val home = AppDriver.next(start) as FragmentActivity
        home.findViewById<View>(R.id.action_menu_billing).performClick()
        AppDriver.idle(100)
        // first throws if no BillingFragment is attached yet. The 100 ms idle gives the tab time
        // to add it.
        return home to home.supportFragmentManager.fragments.first { it is BillingFragment } as BillingFragment
    }

    private fun page(billing: Fragment, index: Int) =
        billing.childFragmentManager.findFragmentByTag("android:switcher:${R.id.billing_view_pager}:$index")!!.requireView()

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun linkTwoChildren() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        AppDriver.linkChild("Tom", "TOM-5932", server.baseUrl)
    }

    @Test
    fun oneTabPerChildWithTheMonthsBillOrNoBill() {
        linkTwoChildren()
        val (_, billing) = openInvoices()
        val tabs = billing.requireView().findViewById<TabLayout>(R.id.billing_fragment_tabLayout)
        // Tabs follow the order the children were linked.
        assertEquals(listOf("Léa", "Tom"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val lea = page(billing, 0)
        assertEquals(label(YearMonth.now()), text(lea, R.id.selectedDate))
        assertTrue(lea.findViewById<View>(R.id.month_layout).isShown)
        // The first child's monthly bill this month totals 587.15, with a monthly amount of 540
        // and no extras.
        assertEquals(euros(587.15), text(lea, R.id.monthly_total))
        assertEquals(euros(540.0), text(lea, R.id.monthy_montant))
        assertTrue(lea.findViewById<View>(R.id.no_extra_text).isShown)
        val tom = page(billing, 1)
        assertTrue(tom.findViewById<View>(R.id.no_bill).isShown)
        // The second child has no bill this month, so the no_bill text shows and the data layout
        // is gone.
        assertEquals(View.GONE, tom.findViewById<View>(R.id.billing_data_layout).visibility)
    }

    @Test
    fun noLinkedChildSaysSo() {
        AppDriver.preferences().setParentRegistered(true)
        // A registered parent with no linked child must see the no-child text.
        AppDriver.preferences().setParentUuid("PAR-CLAIRE-01")
        val (_, billing) = openInvoices()
        assertTrue(billing.requireView().findViewById<View>(R.id.no_child_text).isShown)
    }

    @Test
    fun aChildDatabaseThatDoesNotOpenReadsAsNoChild() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        // The database file is replaced by a directory of the same name, so opening it fails. The
        // tab must treat that the same as no child.
        AppDriver.app.getDatabasePath("boo_parent.db").apply { delete(); mkdirs() }
        val (_, billing) = openInvoices()
        assertTrue(billing.requireView().findViewById<View>(R.id.no_child_text).isShown)
    }

    @Test
    fun monthPickerShowsLastMonthsActualCostBill() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val lea = page(openInvoices().second, 0)
        lea.findViewById<View>(R.id.dateTextView).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val years = dialog.findViewById<NumberPicker>(R.id.year)!!
        // The year picker runs from 2000 to the current year.
        assertEquals(2000, years.minValue)
        assertEquals(YearMonth.now().year, years.maxValue)
        val lastMonth = YearMonth.now().minusMonths(1)
        // The month picker is zero-based, so month value 3 is picker value 2.
        dialog.findViewById<NumberPicker>(R.id.monthPicker)!!.value = lastMonth.monthValue - 1
        years.value = lastMonth.year
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle(100)

        assertEquals(label(lastMonth), text(lea, R.id.selectedDate))
        // Last month's bill is an actual-cost one. Hours show, the monthly section is gone, there
        // is no deduction and one extra is listed.
        assertTrue(lea.findViewById<View>(R.id.hours_layout).isShown)
        assertEquals(View.GONE, lea.findViewById<View>(R.id.month_layout).visibility)
        assertEquals(euros(612.4), text(lea, R.id.monthly_total))
        assertEquals(euros(598.5), text(lea, R.id.hours_montant))
        assertEquals(View.GONE, lea.findViewById<View>(R.id.deduction_view).visibility)
        assertEquals("Sortie au parc", text(lea, R.id.item_extra_label))

        // Back to this month's monthly bill: its deduction and agreed time show again.
        lea.findViewById<View>(R.id.dateTextView).performClick()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        again.findViewById<NumberPicker>(R.id.monthPicker)!!.value = YearMonth.now().monthValue - 1
        again.findViewById<NumberPicker>(R.id.year)!!.value = YearMonth.now().year
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle(100)
        // Switching back brings the deduction and agreed time back, so each bill resets the
        // sections it shows.
        assertTrue(lea.findViewById<View>(R.id.deduction_view).isShown)
        assertEquals(euros(40.6), text(lea, R.id.deduction_montant))
        assertTrue(lea.findViewById<View>(R.id.accord_time).isShown)
    }

    @Test
    fun pullToRefreshReloadsTheBillAndTheInfoDialogExplainsMaintenance() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val lea = page(openInvoices().second, 0)
        // Bill 1102 is edited in server state under the server's lock, so only a reload can bring
        // the new total onto the page.
        synchronized(server) {
            server.getState().getAsJsonArray("bills").map { it.asJsonObject }.first { it["id"].asInt == 1102 }
                .addProperty("monthTotalRate", 600.0)
        }
        val refresh = lea.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // SwipeRefreshLayout has no public way to fire its listener. Reflection reads the private
        // mListener field and calls onRefresh as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle(100)
        assertEquals(euros(600.0), text(lea, R.id.monthly_total))

        lea.findViewById<View>(R.id.maintenance_info).performClick()
        // The info button opens an AlertDialog whose message is the maintenance text for billing.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(string(R.string.billing_maintenace_message_in_billing),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** Both children's pages are live: the PDF screen must still start once. */
    @Test
    fun downloadWritesTheMonthsPdfAndOpensItOnce() {
        linkTwoChildren()
        // Downloads is created as a phone has it. The file is expected in its BoONounou folder,
        // named child_month_year.pdf.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs() // as on a phone
        val (home, billing) = openInvoices()
        page(billing, 0).findViewById<View>(R.id.downloadPDF).performClick()
        AppDriver.idle(100)

        val month = YearMonth.now()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/BoONounou"),
            "Léa_${month.monthValue}_${month.year}.pdf")
        // The saved bytes must equal the stub's PDF for that bill, so the file is written
        // unchanged.
        assertArrayEquals(File("stubs/server/files/facture-lea-2.pdf").readBytes(), file.readBytes())
        val viewer = AppDriver.next(home) as PDFBillingActivity
        assertEquals(file.name, viewer.findViewById<TextView>(R.id.billing_activity_toolbarTitle).text.toString())
        // No second start is queued after the viewer, although both children's pages are live.
        assertNull(shadowOf(home).nextStartedActivity)
        // The progress indicator is hidden again once the download has finished.
        assertEquals(View.INVISIBLE, page(billing, 0).findViewById<View>(R.id.dowload_in_progress).visibility)
    }

    @Test
    fun failedDownloadShowsItsMessage() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val (home, billing) = openInvoices()
        // The server property is changed after the page has loaded, so only the download request
        // fails.
        System.setProperty(HeaderInterceptor.SERVER_PROPERTY, "http://127.0.0.1:9/")
        page(billing, 0).findViewById<View>(R.id.downloadPDF).performClick()
        AppDriver.idle(100)
        assertEquals(string(R.string.pdf_dl_errpr), ShadowToast.getTextOfLatestToast())
        // A failed download shows its error toast and starts no viewer.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
