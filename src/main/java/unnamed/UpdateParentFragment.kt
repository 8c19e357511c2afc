/*
 * Shows a bottom sheet for editing a Parent passed in through the fragment arguments, and sends
 * the edited values to the view model. newInstance stores the Parent in a Bundle, and
 * onViewCreated reads it back, binds the input fields, installs listeners and starts observing the
 * save result. A click on the loader button runs the checks in a fixed order and stops at the
 * first failure. When all checks pass, the field texts are copied into the same Parent object and
 * saveParent is called. The observed result then either dismisses the sheet or restores the button
 * and shows a toast.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.ui.custom.LoaderButton

class UpdateParentFragment : BottomSheetDialogFragment(), FragmentMarker {

    /**
     * Must be assigned from outside before onViewCreated runs, because it is read there; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: NannySearchViewModel

    private lateinit var firstname:TextInputEditText
    private lateinit var lastname:TextInputEditText
    private lateinit var firstnameLayout:TextInputLayout

    private lateinit var userEmailAddress:TextInputEditText
    private lateinit var userPassword:TextInputEditText
    private lateinit var userConfirmPassword:TextInputEditText
    private lateinit var userEmailAdressLayout:TextInputLayout
    private lateinit var userPasswordLayout:TextInputLayout

    /**
     * Switches between a clickable button and a loading state: animateToLoader runs on submit, and
     * animateToButton runs when a save fails.
     */
    private lateinit var validate:LoaderButton

    private lateinit var confirmPasswordLayout:TextInputLayout

    /**
     * Holds the object taken from the arguments; validateAndSubmit overwrites its fields in place
     * and hands this same instance to saveParent.
     */
    private lateinit var parent:Parent


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog, not this call, adds the view to its container.
        return inflater.inflate(R.layout.fragment_warning_update_user_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment and created through the injected factory, so both the save call
        // and its result come from one view model instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[NannySearchViewModel::class.java]
        userEmailAddress = view.findViewById(R.id.user_email_adress)
        userPassword = view.findViewById(R.id.user_password)
        userConfirmPassword = view.findViewById(R.id.user_confirm_password)
        userEmailAdressLayout = view.findViewById(R.id.user_email_adress_layout)
        userPasswordLayout = view.findViewById(R.id.user_password_layout)
        validate = view.findViewById(R.id.validate)
        confirmPasswordLayout = view.findViewById(R.id.confirm_password_layout)
        firstname = view.findViewById(R.id.user_firtname)
        lastname = view.findViewById(R.id.user_name)
        firstnameLayout = view.findViewById(R.id.user_firtname_layout)
        val lastnameLayout:TextInputLayout = view.findViewById(R.id.user_name_layout)
        // Reads the Parent stored by newInstance; if the arguments or the key are missing, the !!
        // operators throw NullPointerException at this point.
        parent = arguments!!.getParcelable(PARENT_KEY)!!
        if (parent == null) {
            dismiss()
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[NannySearchViewModel::class.java]
        validate.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                validateAndSubmit()
            }
        })

        // Each watcher clears its field's error as soon as the text changes, so a message
        // disappears on the first edit.
        userEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                userEmailAdressLayout.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        firstname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                firstnameLayout.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The mismatch error is set on both password layouts, so editing either password field
        // clears both of them.
        userPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                userPasswordLayout.error = null
                confirmPasswordLayout.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        userConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                confirmPasswordLayout.error = null
                userPasswordLayout.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }


        })
        // Observing through viewLifecycleOwner detaches the observer when this view is destroyed,
        // even if the fragment itself lives on.
        observeAuthentication()
    }

    /**
     * Each check returns on failure, so only one error shows at a time. For example, with an empty
     * email and mismatched passwords, only the email error appears. The last name is copied
     * without any check.
     */
    private fun validateAndSubmit() {
        if (userEmailAddress.text.isNullOrEmpty()) {
            userEmailAdressLayout.error = getString(R.string.empty_field)
            return
        }
        // The format check runs only after the empty check, so a blank field gets the empty_field
        // message instead of the email format message.
        if (!DimensionUtils.isValidEmail(userEmailAddress.text.toString())) {
            userEmailAdressLayout.error = getString(R.string.check_email_address)
            return
        }
        if (firstname.text.isNullOrEmpty()) {
            firstnameLayout.error = getString(R.string.empty_field)
            return
        }
        if (userPassword.text.isNullOrEmpty()) {
            userPasswordLayout.error = getString(R.string.empty_field)
            return
        }
        if (userConfirmPassword.text.isNullOrEmpty()) {
            confirmPasswordLayout.error = getString(R.string.empty_field)
            return
        }
        val password = userPassword.text.toString()
        val confirmPassword = userConfirmPassword.text.toString()
        // For example, "abc1" against "abc2" fails here and puts password_not_equals on both
        // layouts.
        if (password != confirmPassword) {
            confirmPasswordLayout.error = getString(R.string.password_not_equals)
            userPasswordLayout.error = getString(R.string.password_not_equals)
            return
        }
        // The loader stays visible until the observer receives a result; every result other than
        // SUCCESS switches it back to a button.
        validate.animateToLoader()
        parent.firstname = firstname.text.toString()
        parent.name = lastname.text.toString()
        parent.email = userEmailAddress.text.toString()
        parent.password = userPassword.text.toString()
        viewModel.saveParent(parent)
    }


    private fun observeAuthentication() {
        // For example, INVALID_CREDENTIALS, ERROR and INVALID_TOKEN all fall through to the
        // generic error toast, and only EMAIL_INVALID gets the email-in-use message.
        viewModel.getSaveResult().observe(viewLifecycleOwner, object : Observer<RegistrationResult> {
            override fun onChanged(result: RegistrationResult) {
                if (result == RegistrationResult.SUCCESS) {
                    // On success the sheet closes without a toast.
                    dismiss()
                } else if (result == RegistrationResult.EMAIL_INVALID) {
                    validate.animateToButton()
                    Toast.makeText(requireActivity(), getString(R.string.email_already_use), Toast.LENGTH_LONG).show()
                } else {
                    validate.animateToButton()
                    Toast.makeText(requireActivity(), getString(R.string.error_occure), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    companion object {
        /**
         * The same key is used by newInstance to write the Parent and by onViewCreated to read it.
         */
        private val PARENT_KEY = "KEY_FOR_PARENT"

        /**
         * Creates the sheet with the Parent in its arguments, which onViewCreated requires. Parent
         * must be Parcelable for putParcelable to accept it.
         */
        fun newInstance(parentToUpdate: Parent): UpdateParentFragment {
            val fragment = UpdateParentFragment()
            val args = Bundle()
            args.putParcelable(PARENT_KEY,parentToUpdate)
            fragment.arguments = args
            return fragment
        }

    }
}
