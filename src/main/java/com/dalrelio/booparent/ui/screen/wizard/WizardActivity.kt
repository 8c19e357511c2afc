/*
 * Runs a paged walkthrough: a ViewPager fed by WizardPagerAdapter, a circle indicator, and a next
 * button that moves forward one page or, on the last page, closes the screen. The page-change
 * listener keeps currentPage in sync and switches the button label to the end text on the last
 * page. Opening the wizard marks the first start as done in preferences, and both opening and
 * closing play a horizontal slide.
 */
package com.dalrelio.booparent.ui.screen.wizard

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.CustomCircleIndicator
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.PreferenceHelper
import unnamed.ViewIds
import unnamed.WizardPagerAdapter

class WizardActivity : BaseActivity() {
    private var pagerAdapter: WizardPagerAdapter? = null
    /**
     * Only onPageSelected updates this, and it does not fire for the initial page, so the start
     * value must match the pager's first page.
     */
    private var currentPage = 0

    @Inject
    lateinit var sharedPreferencesManager: PreferenceHelper

    var pageIndicator: CustomCircleIndicator? = null

    fun setupPager() {
        pagerAdapter = WizardPagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(ViewIds.wizard_view_pager)
        viewPager.adapter = pagerAdapter

        pageIndicator = findViewById(R.id.circleIndicator)

        pageIndicator!!.setPager(findViewById<ViewPager>(ViewIds.wizard_view_pager))

        // pageChangeListener is a property initialised when the activity is constructed, so it is
        // already set when onCreate calls setupPager.
        findViewById<ViewPager>(ViewIds.wizard_view_pager).addOnPageChangeListener(pageChangeListener)
    }

    fun goToNextPage() {
        // With 4 pages, currentPage 3 closes the wizard, while currentPage 1 smooth-scrolls to
        // page 2.
        if (currentPage == pagerAdapter!!.count - 1) {
            onBackPressed()
        } else {
            val wizardViewPager = findViewById<ViewPager>(ViewIds.wizard_view_pager)
            wizardViewPager.setCurrentItem(currentPage + 1, true)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            currentPage = position

            // For example, with 4 pages, position 3 shows the end label and swiping back to 2
            // restores the next label.
            if (position == pagerAdapter!!.count - 1) {
                val nextButton = findViewById<TextView>(ViewIds.wizard_activity__next_button)
                nextButton.text = getString(R.string.wizars_end_bg__end)
            } else {
                val nextButton = findViewById<TextView>(ViewIds.wizard_activity__next_button)
                nextButton.setText(R.string.wizard_activity__next)
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so sharedPreferencesManager is set by the time
        // setFirstStartDone is called.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__wizard)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold)

        setupPager()

        // This runs in onCreate, so just opening the wizard marks the first start done, even if
        // the user leaves before the last page.
        sharedPreferencesManager.setFirstStartDone()

        val nextButton = findViewById<TextView>(ViewIds.wizard_activity__next_button)
        nextButton.setOnClickListener {
            goToNextPage()
        }
    }
}
