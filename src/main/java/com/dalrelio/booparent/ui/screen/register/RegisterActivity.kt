/*
 * A registration screen that collects an email, first and last name and a password typed twice,
 * checks them locally, and hands them to ParentRegistrationViewModel. onCreate binds the views,
 * adds listeners that clear field errors on edit, starts observing the view model's
 * registrationResult and then passes it the setting flag. A tap on the loader button runs
 * validateAndRegister, which only calls register once every check passes, after turning the button
 * into a loader. The observer turns it back into a button and then either leaves the screen or
 * shows a snackbar. onPause and onResume call clearState and resetState on the same view model.
 */
package com.dalrelio.booparent.ui.screen.register

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.LoaderButton
import com.dalrelio.booparent.ui.screen.BaseActivity
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.DimensionUtils
import unnamed.ParentRegistrationViewModel
import unnamed.PreferenceHelper
import unnamed.RegistrationResult
import unnamed.SnackbarCallback
import unnamed.SnackbarFactory
import unnamed.SnackbarType

class RegisterActivity : BaseActivity() {
    //region View
    private lateinit var emailField: TextInputEditText
    private lateinit var firstnameField: TextInputEditText
    private lateinit var lastnameField: TextInputEditText
    private lateinit var passwordField: TextInputEditText
    private lateinit var confirmPasswordField: TextInputEditText
    private lateinit var firstnameLayout: TextInputLayout
    private lateinit var emailLayout: TextInputLayout
    private lateinit var passwordLayout: TextInputLayout
    private lateinit var confirmPasswordLayout: TextInputLayout
    private lateinit var validateButton: LoaderButton
    private lateinit var closeLayout: RelativeLayout
    /**
     * Anchor for every snackbar shown by the registration observer.
     */
    lateinit var coordinatorLayout: CoordinatorLayout
    //endregion

    //region Injector
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPreferencesManager : PreferenceHelper
    //endregion

    //region Data
    private var isForSetting : Boolean = false
    //endregion 
    
    //region ViewModel
    private lateinit var registerViewModel: ParentRegistrationViewModel
    //endregion

    //region Companion
    companion object {
        /**
         * Intent extra key. When it is present, its boolean sets isForSetting, which picks between
         * closing this screen or opening HomeActivity after a successful registration.
         */
        var settingExtraKey = "KEY_IS_FOR_SETTING_REGISTRATION"
    }
    //endregion
    
    //region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the view model is
        // created a few lines below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // Enter animation, paired with the slide_out_down exit in onBackPressed.
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        // With no extra, isForSetting keeps its false default, so success leads to HomeActivity.
        if(intent.hasExtra(settingExtraKey)) {
            isForSetting = intent.getBooleanExtra(settingExtraKey, false)
        }
        // bind view
        closeLayout = findViewById(R.id.close)
        coordinatorLayout = findViewById(R.id.registration_activity__coordinatorLayout)
        emailField = findViewById(R.id.user_email_adress)
        passwordField = findViewById(R.id.user_password)
        confirmPasswordField = findViewById(R.id.user_confirm_password)
        emailLayout = findViewById(R.id.user_email_adress_layout)
        passwordLayout = findViewById(R.id.user_password_layout)
        validateButton = findViewById(R.id.validate)
        confirmPasswordLayout = findViewById(R.id.confirm_password_layout)
        firstnameField = findViewById(R.id.user_firtname)
        lastnameField = findViewById(R.id.user_name)
        firstnameLayout = findViewById(R.id.user_firtname_layout)
        val lastnameLayout: TextInputLayout = findViewById(R.id.user_name_layout)
        // setup view model
        registerViewModel = ViewModelProvider(this, viewModelFactory).get(ParentRegistrationViewModel::class.java)
        // activity tweaks
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // fill listener
        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                // The loader button is the only way validation and registration are started.
                validateAndRegister()
            }
        })
        // Each watcher clears its field's error on any edit, so an old message does not stay until
        // the next submit.
        emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                emailLayout.error = null
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        firstnameField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                firstnameLayout.error = null
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Both password errors are cleared because a mismatch sets the same error on both layouts;
        // editing either field may resolve it.
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                passwordLayout.error = null
                confirmPasswordLayout.error = null
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        confirmPasswordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                confirmPasswordLayout.error = null
                passwordLayout.error = null
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // what do when close
        closeLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Closing goes through onBackPressed so it gets the same exit animation.
                onBackPressed()
            }
        })
        // apply animation on change (like loader)
        val root = findViewById<ViewGroup>(R.id.root_container)
        // Needs the root container to carry a LayoutTransition, since the next two calls use it
        // directly.
        val transition = root.layoutTransition
        transition.setDuration(750)
        // LayoutTransition leaves CHANGING disabled by default. Enabling it animates size changes
        // of children, such as the button turning into a loader, over 750 ms.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        // listen to result of registration
        observeRegistrationResult()
        // Called after the observer is attached, passing the setting flag read from the intent.
        registerViewModel.onSmartphoneChanged(isForSetting)
    }
    
    override fun onBackPressed() {
        // The transition is overridden after super so the exit uses hold and slide_out_down.
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }
    
    override fun onPause() {
        super.onPause()
        registerViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        registerViewModel.resetState()
    }
    //endregion
    
    //region Observer
    /**
     * Observe the registration result
     */
    private fun observeRegistrationResult() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        registerViewModel.registrationResult.observe(this, object : Observer<RegistrationResult> {
            override fun onChanged(result: RegistrationResult) {
                // animate the loader back to a button
                validateButton.animateToButton()
                when(result) {
                    RegistrationResult.SUCCESS -> {
                        // registration successful, so leave the current screen
                        if(isForSetting) {
                            onBackPressed()
                        } else { // loged in, so go to homeactivity
                            startActivity(Intent(this@RegisterActivity, HomeActivity::class.java))
                            finishAffinity()
                        }
                    }
                    // All error snackbars use LENGTH_INDEFINITE with the INFO_UNDISMISSABLE type.
                    RegistrationResult.EMAIL_INVALID -> {
                        // email seems to be already use or invalid
                        SnackbarFactory.make(coordinatorLayout, getString(R.string.email_already_use), Snackbar.LENGTH_INDEFINITE, SnackbarType.INFO_UNDISMISSABLE, SnackbarCallback()).show()
                    }
                    // Any other result value falls to the generic error snackbar in the else
                    // branch.
                    RegistrationResult.INVALID_TOKEN -> {
                        SnackbarFactory.make(coordinatorLayout, "INVALID TOKEN", Snackbar.LENGTH_INDEFINITE, SnackbarType.INFO_UNDISMISSABLE, SnackbarCallback()).show()
                    }
                    else -> SnackbarFactory.make(coordinatorLayout, getString(R.string.error_occure), Snackbar.LENGTH_INDEFINITE, SnackbarType.INFO_UNDISMISSABLE, SnackbarCallback()).show() // error by default
                }
            }
        })
    }
    //endregion

    //region Validator
    /**
     * On validate button click, validate form content and display error message
     */
    private fun validateAndRegister() {
        // Checks run in a fixed order and stop at the first failure. For example, with both email
        // and password empty, only the email error shows; password errors appear once email and
        // first name pass. The last name is never checked and may be sent as an empty string.
        if(emailField.text.isNullOrEmpty()) { // email failed to validate
            emailLayout.error = getString(R.string.empty_field)
        } else if(!DimensionUtils.isValidEmail(emailField.text.toString())) { // email wrong format
            emailLayout.error = getString(R.string.check_email_address)
        } else if(firstnameField.text.isNullOrEmpty()) { // firtname failed to validate
            firstnameLayout.error = getString(R.string.empty_field)
        } else if(passwordField.text.isNullOrEmpty()) { // password failed to validate
            passwordLayout.error = getString(R.string.empty_field)
        } else if(confirmPasswordField.text.isNullOrEmpty()) { // confirm password failed to validate
            confirmPasswordLayout.error = getString(R.string.empty_field)
        } else if(passwordField.text.toString() != confirmPasswordField.text.toString()) { // password not match confirm password
            confirmPasswordLayout.error = getString(R.string.password_not_equals)
            passwordLayout.error = getString(R.string.password_not_equals)
        } else { // no error
            // The keyboard is hidden before the loader animation starts.
            hideKeyboard(confirmPasswordLayout)
            validateButton.animateToLoader()
            // Arguments go in the order email, password, last name, first name, then this
            // activity. The outcome arrives later through registrationResult.
            registerViewModel.register(emailField.text.toString(), passwordField.text.toString(), lastnameField.text.toString(), firstnameField.text.toString(), this)
        }
    }
    //endregion
}
