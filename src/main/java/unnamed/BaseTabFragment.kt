/*
 * Both helpers need the fragment to be attached. hideKeyboard returns quietly when it is not,
 * while requireContext in showErrorMessage throws IllegalStateException.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Fragment base for the tab pages; it adds hideKeyboard and showErrorMessage.
 */
open class BaseTabFragment : Fragment() {

    fun hideKeyboard() {
        // activity is null before attach and after detach, so the keyboard call is skipped then.
        val activity = activity ?: return
        // When nothing has focus, a new detached view is passed instead.
        KeyboardHelper.hide(activity.currentFocus ?: View(activity))
    }

    fun showErrorMessage(@StringRes messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }
}
