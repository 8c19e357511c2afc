/*
 * A bottom sheet that shows one description string, which is passed in as an argument. newInstance
 * stores the text in the arguments bundle. onViewCreated copies it into the nanny_description
 * TextView. It also registers a layout listener that runs once and forces the sheet fully expanded
 * after the first layout.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrelio.booparent.R

class NannyDescriptionBottomSheet : BottomSheetDialogFragment() {

    private lateinit var description: TextView

    companion object {
        /**
         * newInstance and bindDescription must both use this key to store and read the text.
         */
        private val DESCRIPTION_ARG = "KER_FOR_DESCRIPTION"

        fun newInstance(description: String): NannyDescriptionBottomSheet {
            return NannyDescriptionBottomSheet().apply {
                val bundle = Bundle().apply {
                    putString(DESCRIPTION_ARG, description)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_fragment_nounou_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener removes itself on its first call, so the sheet is expanded once and can
        // still be collapsed by the user afterwards.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Before JELLY_BEAN only the older removeGlobalOnLayoutListener name exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    val dialog = dialog as BottomSheetDialog
                    // design_bottom_sheet is the frame that the material BottomSheetDialog wraps
                    // its content in; the !! throws if it is not found.
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                    BottomSheetBehavior
                        .from(bottomSheet)
                        .state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        bindDescription(view)
    }

    fun bindDescription(view: View) {
        description = view.findViewById(R.id.nanny_description)
        // A missing key gives an empty string; missing arguments give null, which the TextView
        // shows as empty.
        description.text = arguments?.getString(DESCRIPTION_ARG, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
