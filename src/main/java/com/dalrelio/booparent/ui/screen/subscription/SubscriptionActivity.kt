/*
 * Drives the subscription purchase screen. onCreate reads the child's subscription and the child
 * id list from the intent, shows the cached state, wires four plan buttons to selectPlan and
 * connects a BillingClient. selectedPlan is the shared state: selectPlan rebuilds the advantage
 * pager from it, purchase queries its store product, and onPurchasesUpdated accepts only a
 * purchase of that same product before passing it to the ViewModel. The ViewModel's
 * subscriptionResult then opens the success screen or shows an error.
 */
package com.dalrelio.booparent.ui.screen.subscription

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.DalrelioSubscription
import unnamed.SubscriptionAdvantageFragment
import unnamed.SubscriptionCache
import unnamed.SubscriptionPurchaseViewModel

/**
 * Offers the plans for one child (or, unlimited, for all the parent's children), buys the chosen
 * one through Play billing and posts only a purchase the store reports; success opens
 * SubscriptionSucessActivity.
 */
class SubscriptionActivity : BaseActivity(), PurchasesUpdatedListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SubscriptionPurchaseViewModel
    /**
     * Created in onCreate and closed in onDestroy. purchase checks isReady because the connection
     * is set up asynchronously and its callbacks do nothing.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Comes from the intent extra under SUBSCRIPTION_KEY and supplies the child id and name for
     * the header and the single-child purchase.
     */
    private lateinit var subscription: DalrelioSubscription
    /**
     * Child ids used for the unlimited plan, read from the extra under CHILD_ID_LIST_KEY.
     */
    private lateinit var childIdList: ArrayList<String>
    private lateinit var advantagePager: ViewPager
    /**
     * Starts on the monthly two-advantage plan. onPurchasesUpdated compares each purchase with the
     * plan selected at that moment.
     */
    private var selectedPlan = Plan(MAM_ADVANTAGE_COUNT, MONTH_PERIOD_INDEX)

    /**
     * advantageCount is how many advantages the plan gives (sent as its level); periodIndex is 0
     * for a monthly and 1 for a yearly plan.
     */
    class Plan(val advantageCount: Int, val periodIndex: Int)

    companion object {
        private const val SUBSCRIPTION_KEY = "KEY_FOR_SUBSCRIPTION"
        private const val CHILD_ID_LIST_KEY = "KEY_FOR_CHILD_ID_LIST"
        private const val SERVER_URL = "https://app.host.example/"
        // The advantage count also identifies the offer: 3 means unlimited and any other count
        // means mam.
        const val MAM_ADVANTAGE_COUNT = 2
        const val UNLIMITED_ADVANTAGE_COUNT = 3
        const val MONTH_PERIOD_INDEX = 0
        const val YEAR_PERIOD_INDEX = 1

        // These getters let callers build the intent with the same extra keys that onCreate reads.
        fun getSubscriptionKey(): String = SUBSCRIPTION_KEY

        fun getChildIdListKey(): String = CHILD_ID_LIST_KEY

        /** The store product of a plan, e.g. "boo_mam_month". */
        fun getSku(plan: Plan): String {
            // Any count other than UNLIMITED_ADVANTAGE_COUNT maps to mam, and any period other
            // than MONTH maps to year; Plan(3, 1) gives boo_unlimited_year.
            val offer = if (plan.advantageCount == UNLIMITED_ADVANTAGE_COUNT) "unlimited" else "mam"
            val period = if (plan.periodIndex == MONTH_PERIOD_INDEX) "month" else "year"
            return "boo_${offer}_$period"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SubscriptionPurchaseViewModel::class.java)
        // The !! throws if the intent has no subscription extra, and the cast below throws if the
        // child id list extra is missing.
        subscription = intent.getParcelableExtra(SUBSCRIPTION_KEY)!!
        @Suppress("UNCHECKED_CAST")
        childIdList = intent.getSerializableExtra(CHILD_ID_LIST_KEY) as ArrayList<String>
        advantagePager = findViewById(R.id.advantage_view_pager)
        showCurrentSubscription()

        findViewById<View>(R.id.subs_close).setOnClickListener { finish() }
        findViewById<View>(R.id.action_mam_month).setOnClickListener { selectPlan(Plan(MAM_ADVANTAGE_COUNT, MONTH_PERIOD_INDEX)) }
        findViewById<View>(R.id.action_mam_year).setOnClickListener { selectPlan(Plan(MAM_ADVANTAGE_COUNT, YEAR_PERIOD_INDEX)) }
        findViewById<View>(R.id.action_unlimited_month).setOnClickListener { selectPlan(Plan(UNLIMITED_ADVANTAGE_COUNT, MONTH_PERIOD_INDEX)) }
        findViewById<View>(R.id.action_unlimited_year).setOnClickListener { selectPlan(Plan(UNLIMITED_ADVANTAGE_COUNT, YEAR_PERIOD_INDEX)) }
        findViewById<View>(R.id.subs_action).setOnClickListener { purchase() }
        selectPlan(selectedPlan)

        // true opens the success screen and finishes this one, so back does not return to the
        // offer; false only shows a toast and keeps the screen open.
        viewModel.subscriptionResult.observe(this, Observer { subscribed ->
            if (subscribed) {
                startActivity(Intent(this, SubscriptionSucessActivity::class.java))
                finish()
            } else {
                Toast.makeText(this, R.string.error_occure, Toast.LENGTH_LONG).show()
            }
        })

        // The billing library requires enablePendingPurchases before build; this activity is the
        // listener for every purchase update.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        // Both callbacks are empty, so purchase depends on isReady to know whether the connection
        // is usable.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}

            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient.endConnection()
    }

    private fun showCurrentSubscription() {
        val childId = subscription.childId
        findViewById<TextView>(R.id.subs_title).text = subscription.childName
        // Every line comes from SubscriptionCache keyed by the child id. The renewal line shows
        // only when the plan is active and a date exists, and ended takes precedence over expired
        // when both are true.
        val active = SubscriptionCache.hasActiveSubscription(childId)
        findViewById<TextView>(R.id.current_subs_text).text = if (active)
            getString(R.string.subscription_current_plan, SubscriptionCache.getPlanName(childId))
        else getString(R.string.subscription_state_none)
        val renewalDate = SubscriptionCache.getRenewalDate(childId)
        findViewById<TextView>(R.id.current_subs_renew_text).text =
            if (active && renewalDate != null) getString(R.string.subscription_renewal, renewalDate) else ""
        findViewById<TextView>(R.id.end_subs_text).text = when {
            SubscriptionCache.isEnded(childId) -> getString(R.string.subscription_state_ended)
            SubscriptionCache.isExpired(childId) -> getString(R.string.subscription_state_expired)
            else -> ""
        }
    }

    private fun selectPlan(plan: Plan) {
        selectedPlan = plan
        // The plan's advantage count takes the first entries of the string array, 2 for mam and 3
        // for unlimited; take stops at the array's length if the array is shorter.
        val advantages = resources.getStringArray(R.array.subscription_advantages).take(plan.advantageCount)
        advantagePager.adapter = AdvantagePagerAdapter(supportFragmentManager, advantages)
    }

    private fun purchase() {
        if (!billingClient.isReady) {
            Toast.makeText(this, R.string.error_occure, Toast.LENGTH_LONG).show()
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(getSku(selectedPlan)))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // Asks the store for the single product of the selected plan. Only an OK answer with at
        // least one detail launches the purchase flow; anything else shows the error toast.
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
            } else {
                Toast.makeText(this, R.string.error_occure, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only a purchase of the chosen plan reported by the store is posted; anything else grants
     * nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Picks the first reported purchase whose product matches the selected plan, so a cancel,
        // an error or a purchase of another product all end in the canceled toast.
        val purchase = purchases?.firstOrNull { it.sku == getSku(selectedPlan) }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) {
            Toast.makeText(this, R.string.subscription_purchase_canceled, Toast.LENGTH_LONG).show()
            return
        }
        // The unlimited plan covers every child id from the intent; the other plan is posted for
        // this screen's one child only.
        if (selectedPlan.advantageCount == UNLIMITED_ADVANTAGE_COUNT) {
            viewModel.subscribeChildren(selectedPlan, purchase, SERVER_URL, childIdList)
        } else {
            viewModel.subscribeChild(selectedPlan, purchase, SERVER_URL, subscription.childId)
        }
    }

    /**
     * One SubscriptionAdvantageFragment per advantage text, in the array's order.
     */
    private class AdvantagePagerAdapter(fm: FragmentManager, private val advantages: List<String>) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = advantages.size

        override fun getItem(position: Int): Fragment = SubscriptionAdvantageFragment.newInstance(advantages[position])
    }
}
