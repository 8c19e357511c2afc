/*
 * Hides the soft keyboard, falling back to a new View when nothing has focus.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    KeyboardHelper.hide(view)
}
