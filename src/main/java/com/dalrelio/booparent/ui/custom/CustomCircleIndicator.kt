/*
 * Builds a row of dots from a ViewPager's adapter and keeps the selected dot highlighted by
 * listening to page changes. setPager does the building and the registration, while onPageSelected
 * only changes each dot's alpha.
 */
package com.dalrelio.booparent.ui.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dalrelio.booparent.R

/**
 * One dot per page of a ViewPager; the current page's dot is opaque, the others faded.
 */
class CustomCircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    init {
        gravity = Gravity.CENTER
    }

    /**
     * The pager's adapter must be set before, since the dots are counted from it.
     */
    fun setPager(pager: ViewPager) {
        // Old dots are cleared first, so calling setPager again does not add a second set.
        removeAllViews()
        // 8dp converted to pixels, e.g. 24px at density 3, with half of that as the margin on each
        // side.
        val size = (8 * resources.displayMetrics.density).toInt()
        // A pager without an adapter gets no dots.
        repeat(pager.adapter?.count ?: 0) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(context, R.color.primary_dark))
                }
            }, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        pager.addOnPageChangeListener(this)
        // Highlights the current page right away, because no selection event fires until the user
        // changes page.
        onPageSelected(pager.currentItem)
    }

    override fun onPageSelected(position: Int) {
        for (index in 0 until childCount) {
            getChildAt(index).alpha = if (index == position) 1f else 0.3f
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
