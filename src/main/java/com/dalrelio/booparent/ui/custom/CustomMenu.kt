/*
 * A menu row whose label and icon come from XML attributes. Its views are inflated when it is
 * attached to a window, and its text field is filled later through setMenu.
 */
package com.dalrelio.booparent.ui.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrelio.booparent.R

class CustomMenu(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var icon: Drawable? = null
    private var label: String? = null
    private lateinit var textView: TextView

    init {
        // Read the label and icon from the XML attributes
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CustomMenuAttrs,
                0, 0)
        // The TypedArray is recycled even if reading an attribute throws.
        try {
            label = typedArray.getString(R.styleable.CustomMenuAttrs_label)
            icon = typedArray.getDrawable(R.styleable.CustomMenuAttrs_iconDrawable)
        } finally {
            typedArray.recycle()
        }
    }

    fun setupViews(){
        val customMenuView = View.inflate(context, R.layout.custom_menu, this)
        val iconView = customMenuView.findViewById<CircleImageView>(R.id.menuIcone)
        val menuLabel = customMenuView.findViewById<TextView>(R.id.menuLabel)
        if(label != null){
            menuLabel.text = label
        } else {
            menuLabel.text = "Plat"
        }
        if(icon != null){
            iconView.setImageDrawable(icon)
        }
        textView = customMenuView.findViewById(R.id.menuText)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The initialization check stops a re-attach from inflating the layout a second time.
        if (!::textView.isInitialized) setupViews()
    }

    /**
     * Must run after setupViews, whether called directly or through attachment, because textView
     * is lateinit. A null or empty menuText shows the default string resource instead.
     */
    fun setMenu(menuText: String?, defaultTextRes: Int){
        if(menuText == null || menuText.isEmpty()){
            textView.setText(defaultTextRes)
        } else {
            textView.text = menuText
        }
    }
}
