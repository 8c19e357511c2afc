/*
 * Builds a bare dialog around one view. Builder collects the view, the scroll choice and
 * cancelable, and create passes them to the private constructor, then applies cancelable.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDialog

/**
 * Dialog that shows only the given view, without title or buttons; view is that root view.
 */
class CustomViewDialog private constructor(context: Context, val view: View, wrapInScrollView: Boolean) :
    AppCompatDialog(context) {

    init {
        // The title feature must be dropped before setContentView, because window features cannot
        // be requested once content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The view must not already have a parent, or adding it to the ScrollView or as content
        // throws.
        setContentView(if (wrapInScrollView) ScrollView(context).apply { addView(view) } else view)
    }

    class Builder(private val context: Context) {
        private var cancelable = true
        private var view: View? = null
        private var wrapInScrollView = false

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setView(view: View, wrapInScrollView: Boolean) = apply {
            this.view = view
            this.wrapInScrollView = wrapInScrollView
        }

        /**
         * setView must have been called first.
         */
        fun create(): CustomViewDialog =
            CustomViewDialog(context, view!!, wrapInScrollView).apply { setCancelable(cancelable) }
    }
}
