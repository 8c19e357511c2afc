/*
 * Base bottom-sheet dialog fragment: it builds a BottomSheetDialog in the bottom-sheet theme,
 * offers a long-toast helper, and calls the onContentCleared hook each time its view is destroyed.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import com.dalrelio.booparent.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BottomSheetDialogBase : BottomSheetDialogFragment() {

    /**
     * getTheme() is overridden below, so the theme passed here is always
     * R.style.BottomSheetDialogTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
    // Subclasses may override this to release their views; the base does nothing.
    open fun onContentCleared() {}
    /**
     * Force-unwraps context, so it must only be called while the fragment is attached.
     */
    fun showToast(@StringRes messageRes: Int) = Toast.makeText(context!!, messageRes, Toast.LENGTH_LONG).show()

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super.onDestroyView().
        onContentCleared()
    }
}
