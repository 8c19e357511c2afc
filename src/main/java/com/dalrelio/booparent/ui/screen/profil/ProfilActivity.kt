/*
 * Displays a child's profile in tabs, taking a ChildRecord from the intent and storing it in a
 * ChildInfoViewModel scoped to this activity. A ViewPager fed by ProfilPagerAdapter is linked to a
 * TabLayout, and because the activity implements HasSupportFragmentInjector, the fragments it
 * hosts can be injected through dispatchingAndroidInjector. Each resume resets the view model
 * state and reloads the child information, each pause clears it, and destroy clears the
 * subscriptions. When errorResult emits, a dialog that cannot be cancelled appears, and its OK
 * button leaves the screen.
 */
package com.dalrelio.booparent.ui.screen.profil

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalrelio.booparent.R
import unnamed.ChildRecord
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import unnamed.ChildInfoViewModel
import unnamed.ProfilPagerAdapter

class ProfilActivity : BaseActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel : ChildInfoViewModel

    /**
     * Dagger asks the host activity for this injector when a fragment it holds is injected.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    lateinit var profilActivityToolbar : Toolbar
    lateinit var profilTabLayout : TabLayout
    lateinit var profilViewPager : ViewPager
    lateinit var profilActivityToolbarTitle : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes until the activity finishes.
        viewModel = ViewModelProviders.of(this,viewModelFactory).get(ChildInfoViewModel::class.java)
        setContentView(R.layout.activity_profil)
        // The activity must be started with a ChildRecord under this key. A missing or
        // differently typed extra makes the cast throw.
        viewModel.childDatabaseObject = intent.getSerializableExtra("KEY_FOR_CHILD_DATABASEOBJECT") as ChildRecord
        profilActivityToolbar = findViewById(R.id.profil_activity_toolbar)
        profilTabLayout = findViewById(R.id.profil_fragment_tabLayout)
        profilViewPager = findViewById(R.id.profil_view_pager)
        profilActivityToolbarTitle = findViewById(R.id.profil_activity_toolbar_title)
        overridePendingTransition(R.anim.slide_up_in,R.anim.hold)
        // The toolbar's own title is blanked so that only the custom title TextView, set below,
        // shows text.
        profilActivityToolbar.title = ""
        setSupportActionBar(profilActivityToolbar)
        profilActivityToolbarTitle.text = "Profil"
        profilViewPager.adapter = ProfilPagerAdapter(this, supportFragmentManager)
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and paging
        // in sync.
        profilTabLayout.setupWithViewPager(profilViewPager)

        // With the activity as owner, the dialog is only shown while the activity is at least
        // started.
        viewModel.errorResult.observe(this, Observer {
            val builder = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
            builder.setTitle(R.string.error_title)
            builder.setMessage(getString(R.string.get_profil_error))
            builder.setPositiveButton(R.string.ok) { _, _ ->
                onBackPressed()
            }
            val finalAlert = builder.create()
            // Because the dialog cannot be cancelled, back or an outside tap cannot dismiss it;
            // only OK closes it, by leaving the screen.
            finalAlert.setCancelable(false)
            finalAlert.show()
        })
    }

    override fun onResume() {
        super.onResume()
        // The state is reset before reloading on every resume, including the first one after
        // onCreate.
        viewModel.resetState()
        viewModel.reloadChildInformation()
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearState()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearSubscriptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // Only the home button is handled here; every item, home included, then goes on to
            // super.
            android.R.id.home -> {onBackPressed()}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit transition is set after super.onBackPressed and mirrors the slide-up entry set
        // in onCreate.
        overridePendingTransition(R.anim.hold,R.anim.slide_out_down)
    }
}
