/*
 * Bottom sheet where the user changes their password. Clicking validate checks that all three
 * fields are filled and that the new password matches its confirmation. It then shows the loader
 * and passes the old and new password to the view model. setupListeners watches the result,
 * closing the sheet on success or restoring the button on refusal.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.LoaderButton
import javax.inject.Inject

class ChangePasswordFragment : BottomSheetDialogBase(), FragmentMarker {
    /**
     * Must be injected before onViewCreated, which reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: NannySearchViewModel

    /**
     * The field views are bound in onViewCreated, so touching them earlier throws.
     */
    private lateinit var oldPassword: EditText

    private lateinit var newPassword: EditText

    private lateinit var confirmNewPassword: EditText

    private lateinit var actionValidateNewPassword: LoaderButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_change_password_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model is not shared with the activity or with other
        // fragments.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)

        oldPassword = view.findViewById(R.id.old_password)
        newPassword = view.findViewById(R.id.new_password)
        confirmNewPassword = view.findViewById(R.id.confirm_password)
        actionValidateNewPassword = view.findViewById(R.id.validate)
        actionValidateNewPassword.setLabel(R.string.validate)
        actionValidateNewPassword.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                // Only empty fields are refused; spaces count as content, so a password of a
                // single space passes.
                if (oldPassword.text.isNullOrEmpty() || newPassword.text.isNullOrEmpty() || confirmNewPassword.text.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), R.string.all_filled_not_filled, Toast.LENGTH_LONG).show()
                } else {
                    // This is an exact, case-sensitive comparison, so "Abc" and "abc" are rejected
                    // as different.
                    if (!newPassword.text.toString().equals(confirmNewPassword.text.toString())) {
                        Toast.makeText(requireActivity(), R.string.password_error, Toast.LENGTH_LONG).show()
                    } else {
                        actionValidateNewPassword.animateToLoader()
                        // The confirmation is checked only here and is never sent.
                        viewModel.changePassword(oldPassword.text.toString(), newPassword.text.toString())
                    }

                }
            }
        })

        // Must follow the view model assignment above, because the observer reads viewModel.
        setupListeners()
    }

    fun setupListeners() {
        // A changed password closes the sheet, a refused one gives the button back; SettingsFragment
        // shows the message.
        viewModel.getPasswordChanged().observe(viewLifecycleOwner, Observer { changed ->
            if (changed) dismiss() else actionValidateNewPassword.animateToButton()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
