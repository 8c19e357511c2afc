/*
 * Forces the height to equal the width that normal measuring produced.
 */
package com.dalrelio.booparent.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView as tall as it is wide.
 */
class SquaredImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored, so a measured width of 300px gives a 300x300 view.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
