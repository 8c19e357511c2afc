/*
 * Hosts the main signed-in screen: a bottom navigation bar swaps one of four fragments into a
 * single container, and a tab index stops a fragment from being rebuilt when its own tab is
 * selected again. A NannySearchViewModel does the loading, and its LiveData streams drive a
 * redirect to StartingActivity, a parent-update bottom sheet and dismissal of a progress dialog.
 * In onCreate the observers are attached before loadChildren runs and the first tab is picked.
 * Between onResume and onPause the activity listens for message broadcasts, syncs a badge with the
 * billing flag and refreshes the profile.
 */
package com.dalrelio.booparent.ui.screen.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import com.dalrelio.booparent.ui.screen.home.nannysearch.NounouMessageFragment
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import unnamed.BillingFragment
import unnamed.ChildFragment
import unnamed.NannySearchViewModel
import unnamed.SettingsFragment
import unnamed.PreferenceHelper
import unnamed.UpdateParentFragment
import unnamed.ActivityMarker

class HomeActivity : BaseActivity(), HasSupportFragmentInjector, ActivityMarker {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Returns the injected dispatcher so that fragments attached to this activity can be injected
     * by Dagger.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate from the injected factory and read by the broadcast receiver and all
     * lifecycle callbacks after that.
     */
    lateinit var viewModel: NannySearchViewModel

    private var dialog: Dialog? = null

    @Inject
    internal lateinit var sharedPreferencesManager: PreferenceHelper

    /**
     * Tracks whether the badge view is currently attached, so it is never inflated twice or
     * removed when absent.
     */
    private var badgeVisible = false
    /**
     * Tab indices are 0 children, 1 billing, 2 search and 3 settings. Starting at 0 matches the
     * ChildFragment shown by default, so tapping that tab again does nothing.
     */
    private var selectedTab = 0

    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Each broadcast with the update action reloads the message exchanges. The receiver is only
     * registered while the activity is resumed.
     */
    private val messageExchangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadNannyExchanges()
        }
    }

    private fun showFragment(fragment: Fragment, keep: Boolean = false) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * Sets the index and checks the menu item before swapping, so the checked state and the
     * listener's guard agree with the fragment shown.
     */
    private fun showSearchFragment() {
        selectedTab = 2
        bottomNavigationView.menu.findItem(R.id.action_menu_search).isChecked = true
        showFragment(NounouMessageFragment.newInstance())
    }

    private fun observeViewModel() {
        viewModel.getLoadingState().observe(this, Observer {
            // Any loading-state change closes the dialog if it is showing. Nothing happens when no
            // dialog exists.
            dialog?.let {
                if (it.isShowing) it.dismiss()
            }
        })
        // Any emission sends the user to StartingActivity and finishes this activity, so it is not
        // left on the back stack.
        viewModel.getNoChildren().observe(this, Observer {
            startActivity(Intent(this, StartingActivity::class.java))
            finish()
        })
        viewModel.getParentEvent().observe(this, Observer {
            UpdateParentFragment.newInstance(it)
                .show(supportFragmentManager, "WarningAccountBottomSheetFragment")
        })
    }

    private fun requestAppReview() {
        // The review flow is requested only when advanceReviewLaunchCount returns true.
        if (viewModel.advanceReviewLaunchCount()) {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.result
                    manager.launchReviewFlow(this, reviewInfo)
                }
            }
        }
    }

    /**
     * Assumes the badge is the last child of the item at index 2, because showNotificationBadge
     * inflates it there with attachToRoot set to true. Callers check badgeVisible so that another
     * child is never removed.
     */
    private fun removeNotificationBadge() {
        val bottomNavigationMenuView =
            bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomNavigationMenuView.getChildAt(2) as BottomNavigationItemView
        itemView.removeViewAt(itemView.childCount - 1)
    }

    private fun showNotificationBadge() {
        val bottomNavigationMenuView =
            bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomNavigationMenuView.getChildAt(2) as BottomNavigationItemView
        val badge = LayoutInflater.from(this)
            .inflate(
                R.layout.notification_badge,
                itemView,
                true
            )
        val notificationsBadgeText = badge.findViewById<TextView>(R.id.notifications_badge_text)
        // The text is always "1". No count is computed.
        notificationsBadgeText.text = "1"
    }

    private fun showDalrelioMessageDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_dalrelio_message, null)
        val okButton = view.findViewById<Button>(R.id.okButton)
        val title = view.findViewById<TextView>(R.id.dalrelioMessageTitle)
        val message = view.findViewById<TextView>(R.id.dalrelioMessage)
        title.text = getString(R.string.news)
        message.text = getString(R.string.dalrelio_general_message)
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so the dialog closes only through the OK button's listener.
        builder.setCancelable(false)
        builder.setView(view)
        val messageDialog = builder.create()
        okButton.setOnClickListener { messageDialog.dismiss() }
        messageDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel =
            ViewModelProviders.of(
                this, viewModelFactory
            ).get(NannySearchViewModel::class.java)

        setSupportActionBar(findViewById(R.id.main_activity_toolbar))

        bottomNavigationView = findViewById(R.id.home_navigation)
        findViewById<Toolbar>(R.id.main_activity_toolbar).title = "BoO"
        findViewById<Toolbar>(R.id.main_activity_toolbar)
            .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        // The dialog is shown only when consumeVersion370Message returns false.
        if (!sharedPreferencesManager.consumeVersion370Message()) showDalrelioMessageDialog()
        bottomNavigationView.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_menu_children -> {
                        if (selectedTab != 0) {
                            selectedTab = 0
                            showFragment(ChildFragment.newInstance())
                        }
                    }
                    R.id.action_menu_billing -> {
                        if (selectedTab != 1) {
                            selectedTab = 1
                            // Opening the billing tab clears the stored flag and removes the
                            // badge, so onResume will not add it back.
                            sharedPreferencesManager.setBillingAvailable(false)
                            if (badgeVisible) {
                                removeNotificationBadge()
                                badgeVisible = false
                            }
                            showFragment(BillingFragment.newInstance())
                        }
                    }
                    R.id.action_menu_search -> {
                        if (selectedTab != 2) {
                            selectedTab = 2
                            showFragment(NounouMessageFragment.newInstance())
                        }
                    }
                    R.id.action_menu_settings -> {
                        if (selectedTab != 3) {
                            selectedTab = 3
                            showFragment(SettingsFragment.newInstance())
                        }
                    }
                }
                // Returns true for every item, so the bar also marks unmatched ids as selected.
                return true
            }
        })
        // Observers are attached before loadChildren, so states it emits are handled by this
        // activity.
        observeViewModel()
        viewModel.loadChildren()
        // A caller can open the search tab directly through this extra. Otherwise an empty child
        // list also selects search, and any children select the child tab.
        if (intent.hasExtra(SHOW_MESSAGE_LIST_EXTRA)) {
            showSearchFragment()
        } else {
            if (viewModel.getChildren()
                    .isEmpty()
            ) {
                showSearchFragment()
            } else {
                showFragment(ChildFragment.newInstance())
            }
        }
        requestAppReview()
    }

    override fun onPause() {
        // Unregistered before super.onPause, matching the registration in onResume, so the
        // receiver is never registered twice.
        unregisterReceiver(messageExchangeReceiver)
        super.onPause()
        viewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with clearState in onPause: requests need a live container again.
        viewModel.resetState()
        registerReceiver(
            messageExchangeReceiver,
            IntentFilter(MESSAGE_UPDATE_INTENT_ACTION)
        )
        // Adds the badge only if the billing flag is set and no badge is shown, and removes it
        // only in the opposite case. Other combinations leave the view as it is.
        if (sharedPreferencesManager.isBillingAvailable() && !badgeVisible) {
            showNotificationBadge()
            badgeVisible = true
        } else if (badgeVisible && !sharedPreferencesManager.isBillingAvailable()) {
            removeNotificationBadge()
            badgeVisible = false
        }
        // The token is registered again when the preference asks for a refresh or the stored
        // version code differs from 138. Storing 138 first means a later resume skips registration
        // unless a refresh is requested.
        if (sharedPreferencesManager.needsFcmTokenRefresh() ||
            sharedPreferencesManager.currentVersionCode != 138
        ) {
            sharedPreferencesManager.setCurrentVersionCode(138)
            viewModel.registerFcmToken()
        }
        viewModel.loadParentProfile()
    }

    companion object {
        private const val SHOW_MESSAGE_LIST_EXTRA = "SHOW_EXCHANGE_MESSAGE_LIST"
        private const val MESSAGE_UPDATE_INTENT_ACTION = "LIVE_EXCHANGE_MESSAGE_UPDATE_INTENT"

        /**
         * Exposes the private key so other classes can add the extra to intents that open this
         * activity.
         */
        fun getShowMessageListExtra() = SHOW_MESSAGE_LIST_EXTRA

    }
}
