/*
 * Custom RelativeLayout that inflates its own child layout into itself and shows an alert count
 * beside an icon. The init block inflates and then looks up both child views, so both are set
 * before the constructor body runs.
 */
package com.dalrelio.booparent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrelio.booparent.R

class NotificationWidget : RelativeLayout {

    private var alertTextView: TextView? = null
    var icone: ImageView? = null
        private set

    init {
        inflateLayout()
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    fun inflateLayout() {
        View.inflate(context, R.layout.notification_widget_layout, this);
    }

    fun bindViews() {
        alertTextView = findViewById(R.id.nb)
        icone = findViewById(R.id.icone)
    }

    fun setNbAlert(nbAlert: Int) {
        // Throws if the inflated layout has no view with id nb, because the reference is asserted
        // non-null.
        alertTextView!!.text=nbAlert.toString()
    }
}
