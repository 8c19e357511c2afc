/*
 * Runs a two-step password reset in a bottom sheet. First the user enters an email and the view
 * model is asked to send a temporary password; once that succeeds, hidden fields appear for the
 * temporary and new passwords, and the same button submits the change. The passwordSent flag
 * chooses which step a click performs, and only a successful resetResult sets it. Each request
 * turns the button into a loader, and every result observer turns it back before showing a
 * message, dialog or toast.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.LoaderButton

import java.util.regex.Pattern
import javax.inject.Inject

class ForgottenPasswordFragment : BottomSheetDialogBase(), FragmentMarker {

    private lateinit var temporaryPassword: TextInputEditText
    private lateinit var newPassword: TextInputEditText
    private lateinit var confirmNewPassword: TextInputEditText
    private lateinit var email: TextInputEditText
    private lateinit var temporaryPasswordLayout: TextInputLayout
    private lateinit var newPasswordLayout: TextInputLayout
    private lateinit var confirmNewPasswordLayout: TextInputLayout
    private lateinit var actionValidateNewPassword: LoaderButton
    /**
     * Stays false until a reset email succeeds; it is a plain field that the code here does not
     * save, so a recreated fragment starts at step one again.
     */
    private var passwordSent = false
    private lateinit var message: TextView


    /**
     * Must be injected before onViewCreated runs, because reading an uninitialized lateinit
     * property there throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AccountViewModel

    companion object {
        fun newInstance(): ForgottenPasswordFragment {
            return ForgottenPasswordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_forgotten_password_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment rather than its
        // view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel::class.java)
        temporaryPassword = view.findViewById(R.id.temporary_password)
        newPassword = view.findViewById(R.id.new_password)
        confirmNewPassword = view.findViewById(R.id.confirm_password)
        actionValidateNewPassword = view.findViewById(R.id.validate)
        actionValidateNewPassword.setLabel(R.string.validate)
        email = view.findViewById(R.id.email)
        message = view.findViewById(R.id.message)
        temporaryPasswordLayout = view.findViewById(R.id.temporary_layout)
        newPasswordLayout = view.findViewById(R.id.new_password_layout)
        confirmNewPasswordLayout = view.findViewById(R.id.confirm_password_layout)
        val emailLayout: TextInputLayout = view.findViewById(R.id.email_layout)
        actionValidateNewPassword.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                // Step one validates only the email and asks for a temporary password.
                if (!passwordSent) {
                    // An empty or null email stops here with a toast and no request.
                    if (email.text.isNullOrEmpty()) {
                        Toast.makeText(requireContext(), R.string.email_empty, Toast.LENGTH_LONG).show()
                    } else {
                        if (matchesEmailPattern(email.text.toString())) {
                            // The loader stays until one of the observers calls animateToButton.
                            actionValidateNewPassword.animateToLoader()
                            viewModel.requestPasswordReset(email.text.toString())
                        } else {
                            Toast.makeText(requireContext(), R.string.invalide_email, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // Step two requires all four fields to be filled before the passwords are
                    // compared.
                    if (email.text.isNullOrEmpty() || temporaryPassword.text.isNullOrEmpty() || newPassword.text.isNullOrEmpty()
                            || confirmNewPassword.text.isNullOrEmpty()) {
                        Toast.makeText(requireContext(), R.string.all_filled_not_filled, Toast.LENGTH_LONG).show()
                    } else {
                        // Only the new password and its confirmation are compared; new "abc1" with
                        // confirmation "abc2" shows the mismatch toast and sends nothing.
                        if (!newPassword.text.toString().equals(confirmNewPassword.text.toString())) {
                            Toast.makeText(requireContext(), R.string.password_error, Toast.LENGTH_LONG).show()
                        } else {
                            actionValidateNewPassword.animateToLoader()
                            // The confirmation is not sent, only the email, temporary password and
                            // new password.
                            viewModel.changePassword(email.text.toString(), temporaryPassword.text.toString(),
                                    newPassword.text.toString())
                        }
                    }
                }
            }
        })

        // Runs after viewModel and the views are assigned, since every observer uses both.
        observeViewModel()

    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so observers stop when the view is destroyed.
        viewModel.resetResult.observe(viewLifecycleOwner, Observer { result ->
            actionValidateNewPassword.animateToButton()
            if (result) {
                message.text = getString(R.string.new_password_message, email.text.toString())
                // From now on, clicks take the change-password branch.
                passwordSent = true
                temporaryPasswordLayout.visibility = View.VISIBLE
                newPasswordLayout.visibility = View.VISIBLE
                confirmNewPasswordLayout.visibility = View.VISIBLE
                // Locks the address so step two submits the same email the temporary password was
                // sent to.
                email.isEnabled = false
            } else {
                Toast.makeText(requireContext(), R.string.send_email_issue, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.changePasswordResult.observe(viewLifecycleOwner, Observer { result ->
            actionValidateNewPassword.animateToButton()
            if (result) {
                // The dialog cannot be cancelled, so the sheet is dismissed only through its
                // positive button.
                AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.password_change_title)
                        .setMessage(R.string.password_change_message)
                        .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface?, which: Int) {

                                dismiss()
                            }

                        }).setCancelable(false).show()
            } else {
                Toast.makeText(requireContext(), R.string.send_email_issue, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.accountNotFound.observe(viewLifecycleOwner, Observer { result ->
            actionValidateNewPassword.animateToButton()
            // A false value only restores the button; no message is shown.
            if (result) {
                AlertDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.email_not_found))
                        .setMessage(getString(R.string.check_email))
                        .setPositiveButton(android.R.string.yes, null).setCancelable(false).show()
            }
        })

        viewModel.invalidTemporaryPassword.observe(viewLifecycleOwner, Observer { result ->
            actionValidateNewPassword.animateToButton()
            if (result) {
                AlertDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.invalid_temporary_password))
                        .setMessage(getString(R.string.check_temporary_password))
                        .setPositiveButton(android.R.string.yes, null).setCancelable(false).show()
            } else {
                // Here a false value falls back to the same generic send-failure toast used for
                // the other requests.
                Toast.makeText(requireContext(), R.string.send_email_issue, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun matchesEmailPattern(email: String): Boolean {
        val pattern = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,9}$")
        return pattern.matcher(email).matches()
    }
}
