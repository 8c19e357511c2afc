/*
 * Shows the selected child in a header; tapping the header expands or collapses a list of children
 * with an animated layout change. The list is filled through setChildList, and clicks reach the
 * listener through a ChildMenuAdapter that is created only when first needed.
 */
package com.dalrelio.booparent.ui.custom

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R
import unnamed.ChildRecord
import unnamed.ChildMenuAdapter

class ChildMenuCustomView(context: Context, val attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    /**
     * Tracks whether the list is showing. Only header taps change it.
     */
    private var expanded = false

    private lateinit var mLayoutTransition: LayoutTransition
    private val childRecyclerView: RecyclerView
    private val selectedChildLayout: RelativeLayout

    private var childAdapter: ChildMenuAdapter? = null
    private var childClickListener: ChildClickListener? = null

    init {
        val children = ArrayList<ChildRecord>()
        RelativeLayout.inflate(context, R.layout.custom_child_menu, this)
        val selectedChildText = findViewById<TextView>(R.id.selected_child)
        childRecyclerView = findViewById(R.id.child_list)
        val arrowView = findViewById<ImageView>(R.id.arrow)
        selectedChildLayout = findViewById(R.id.selectedChildLayout)
        val mainContainerGroup = findViewById<ViewGroup>(R.id.main_container)
        // main_container must have a LayoutTransition set in the layout, otherwise this assignment
        // fails. Enabling CHANGING also animates the container's own resize when the list appears
        // or disappears.
        mLayoutTransition = mainContainerGroup.layoutTransition
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        selectedChildLayout.setOnClickListener {
            // Taps made while a transition is running are ignored, so the expanded flag stays in
            // step with what is animating.
            if (!mLayoutTransition.isRunning){
                if(expanded) {
                    expanded = false
                    childRecyclerView.visibility = View.GONE
                } else {
                    expanded = true
                    childRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setChildList(childList: ArrayList<ChildRecord>){
        // A list of zero or one child leaves the menu unchanged. The adapter is created on the
        // first call with two or more children and reused after that.
        if(childList.size > 1){
            if(childAdapter == null){
                childAdapter = ChildMenuAdapter(context)
                childAdapter?.childClickListener = childClickListener
                childRecyclerView.adapter = childAdapter
            }
            childAdapter?.setChildren(childList)
        }
    }

    /**
     * Storing the listener and also passing it to any existing adapter lets it work whichever of
     * setListener and setChildList runs first.
     */
    fun setListener(childClickListener: ChildClickListener){
        this.childClickListener = childClickListener
        childAdapter?.childClickListener = childClickListener
    }

    interface ChildClickListener {
        fun onChildClicked(child: ChildRecord)
    }
}
