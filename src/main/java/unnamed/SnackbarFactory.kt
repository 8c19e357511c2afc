/*
 * Builds snackbars with the given callback attached. For types that may not be swiped away, it
 * adds a behavior that refuses swipe dismissal. It returns the snackbars without showing them.
 */
package unnamed

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

enum class SnackbarType(val swipeDismissable: Boolean) {
    INFO_UNDISMISSABLE(false)
}

/**
 * Callback the screens hand to every snackbar; it reacts to nothing.
 */
open class SnackbarCallback : Snackbar.Callback()

object SnackbarFactory {

    fun make(view: View, text: String, duration: Int, type: SnackbarType, callback: SnackbarCallback): Snackbar {
        val snackbar = Snackbar.make(view, text, duration).addCallback(callback)
        if (!type.swipeDismissable) {
            // Replaces the default behavior; the swipe check is the only thing overridden.
            snackbar.setBehavior(object : BaseTransientBottomBar.Behavior() {
                override fun canSwipeDismissView(child: View): Boolean = false
            })
        }
        return snackbar
    }

    /**
     * Resolves the text through the view's context, then builds the snackbar as above.
     */
    fun make(view: View, @StringRes textRes: Int, duration: Int, type: SnackbarType, callback: SnackbarCallback): Snackbar =
        make(view, view.context.getString(textRes), duration, type, callback)
}
