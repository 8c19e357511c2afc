/*
 * Bottom-sheet form that edits a Parent read from the fragment arguments, so the sheet must be
 * built with newInstance. viewModelFactory must also be set before the view is created, because
 * onViewCreated reads it. The inputs are prefilled from the parent. On tap, an empty email only
 * shows a toast; otherwise the edited fields are written into the parent, the button turns into a
 * loader and updateParent is called. observeViewModel then reacts to the save result.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.ui.custom.LoaderButton

class UpdateUserSheet : BottomSheetDialogFragment(), FragmentMarker {

    private lateinit var emailInput: TextInputEditText
    private lateinit var firstnameInput: TextInputEditText
    private lateinit var lastnameInput: TextInputEditText
    private lateinit var phoneInput: TextInputEditText
    private lateinit var parent: Parent
    /**
     * Public and not assigned in this class; it must be set before onViewCreated, or the lateinit
     * access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NannySearchViewModel
    private lateinit var validateButton: LoaderButton

    companion object {
        /**
         * Bundle key shared by newInstance for writing and onViewCreated for reading.
         */
        private const val PARENT_KEY = "KEY_FOR_PARENT"

        fun newInstance(parentToUpdate: Parent): UpdateUserSheet {
            val fragment = UpdateUserSheet()
            val bundle = Bundle()
            bundle.putParcelable(PARENT_KEY, parentToUpdate)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_update_user_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the sheet rather than the
        // activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        emailInput = view.findViewById(R.id.email_adresss)
        firstnameInput = view.findViewById(R.id.firstname)
        lastnameInput = view.findViewById(R.id.lastname)
        phoneInput = view.findViewById(R.id.tel)
        validateButton = view.findViewById(R.id.validate)
        // Throws if the sheet was created without the newInstance arguments, because both the
        // Bundle and the parcelable are force-unwrapped.
        parent = arguments!!.getParcelable(PARENT_KEY)!!
        emailInput.setText(parent.email)
        firstnameInput.setText(parent.firstname)
        lastnameInput.setText(parent.name)
        phoneInput.setText(parent.tel)
        validateButton.setLabel(R.string.validate)
        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                if (emailInput.text.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), getString(R.string.empty_email), Toast.LENGTH_LONG).show()
                } else {
                    // All four fields are copied even when blank, so an empty name or phone is
                    // sent as empty text.
                    parent.email = emailInput.text.toString()
                    parent.name = lastnameInput.text.toString()
                    parent.firstname = firstnameInput.text.toString()
                    parent.tel = phoneInput.text.toString()
                    // The loader stays until observeViewModel receives the save result.
                    validateButton.animateToLoader()
                    viewModel.updateParent(parent)
                }
            }

        })
        observeViewModel()
    }

    // Closes the sheet once the parent has been saved; a refused save restores the button
    private fun observeViewModel() {
        // Tied to the view lifecycle, so the observer is removed when the sheet's view is
        // destroyed.
        viewModel.getParentSaved().observe(viewLifecycleOwner, { saved ->
            if (saved) dismiss() else {
                validateButton.animateToButton()
                Toast.makeText(requireActivity(), R.string.error_occure, Toast.LENGTH_LONG).show()
            }
        })
    }
}
