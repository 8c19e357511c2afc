/*
 * Runs the sign-in screen: it injects dependencies, gets an AccountViewModel scoped to this
 * activity, binds the form views and wires the validate, close and forgotten-password controls. An
 * attempt goes from the LoaderButton listener through a local emptiness check to connectParent.
 * The answer comes back through loginStatus, whose observer stops the loader and then either opens
 * HomeActivity or shows an indefinite snackbar. The view model's state is cleared in onPause and
 * reset in onResume, bracketing each visible period, and the activity serves as Dagger's fragment
 * injector host.
 */
package com.dalrelio.booparent.ui.screen.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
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
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import unnamed.AccountViewModel
import unnamed.ForgottenPasswordFragment
import unnamed.PreferenceHelper
import unnamed.RegistrationResult
import unnamed.SnackbarCallback
import unnamed.SnackbarFactory
import unnamed.SnackbarType
import unnamed.hideKeyboard

/**
 * Login screen. It checks that both fields are filled, asks AccountViewModel to connect, and
 * reacts to the RegistrationResult it publishes.
 */
class LoginActivity : BaseActivity(), HasSupportFragmentInjector {

    /*
    **********************************
    *
    *          ATTRIBUTE
    *
    ***********************************/

    lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * Assigned in bindTheViews, which onCreate calls before any listener is set; touching these
     * lateinit fields earlier throws.
     */
    private lateinit var closeButton: RelativeLayout
    private lateinit var emailInput: TextInputEditText
    private lateinit var passwordInput: TextInputEditText
    private lateinit var validateButton: LoaderButton
    private lateinit var forgottenPasswordView: TextView

    //Dependency X
    @Inject lateinit var dispatchingInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Factory through which ViewModelProvider builds AccountViewModel with its injected
     * dependencies.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var sharedPreferencesManager: PreferenceHelper

    /**
     * Created in onCreate; because the provider is keyed on this activity, the same instance
     * survives configuration changes such as rotation.
     */
    private lateinit var activityViewModel: AccountViewModel

    /*
    **********************************
    *
    *           LIFE METHOD
    *
    ***********************************/

    override fun onBackPressed() {
        super.onBackPressed()

        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so viewModelFactory is set before the view model is
        // requested below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        coordinatorLayout = findViewById(R.id.registration_activity__coordinatorLayout)
        // Obtained before bindTheViews and observeAuthentication, both of whose listeners call
        // into it.
        activityViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)

        //Bind les views
        bindTheViews()

        //Met un Listener sur le bouton de validation
        validateButton.setLoaderListener {
            attemptLogin()
        }

        //Listener sur le bouton de fermeture
        closeButton.setOnClickListener {
            onBackPressed()
        }

        //Listener sur le boutton de mots de passe oublié
        forgottenPasswordView.setOnClickListener {
            val forgottenPasswordBottomSheetFragment: ForgottenPasswordFragment = ForgottenPasswordFragment.newInstance()
            // The tag identifies the fragment in supportFragmentManager; each tap shows a fresh
            // instance under the same tag.
            forgottenPasswordBottomSheetFragment.show(
                    supportFragmentManager,
                    "ForgottenPasswordBottomSheetFragment"
            )
        }

        // Registered last, once the views it touches, validateButton and coordinatorLayout, are
        // bound.
        observeAuthentication()
    }

    override fun onPause() {
        super.onPause()
        // Paired with resetState in onResume, so the state is cleared each time the screen leaves
        // the foreground and reset when it returns.
        activityViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.resetState()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        // Fragments that use Dagger's support injection get their injector from the hosting
        // activity, so this returns the injected dispatcher.
        return dispatchingInjector
    }

    /*
    **********************************
    *
    *           ON CLICK
    *
    ***********************************/

    private fun attemptLogin(){

        //Clavier disparait
        hideKeyboard()

        //Vérifie que tous les edittext sont remplis
        if (emailInput.text.isNullOrEmpty() || passwordInput.text.isNullOrEmpty()) {

            // isNullOrEmpty lets whitespace through: a password of two spaces passes this check
            // and is sent as typed, and only a truly empty field reaches this snackbar.
            // LENGTH_INDEFINITE keeps it on screen until it is dismissed or replaced.
            SnackbarFactory.make(
                    coordinatorLayout,
                    getString(R.string.all_filled_not_filled),
                    Snackbar.LENGTH_INDEFINITE,
                    SnackbarType.INFO_UNDISMISSABLE,
                    SnackbarCallback()
            ).show()

            // Returning before animateToLoader matters: no request is sent, so no result would
            // arrive to call animateToButton.
            return
        }

        //On montre l'animation puis on lance la connexion
        validateButton.animateToLoader()
        // text.toString() sends the raw field contents, untrimmed.
        activityViewModel.connectParent(emailInput.text.toString(), passwordInput.text.toString())
    }

    /*
    **********************************
    *
    *           ON EVENT
    *
    ***********************************/

    private fun observeAuthentication() {
        // The observer is tied to this activity's lifecycle, so results arrive only while it is at
        // least started. Every result, success or failure, first returns the button from its
        // loader state.
        activityViewModel.loginStatus.observe(this, Observer<RegistrationResult> { result ->

            //Dès qu'on a une réponse du serveur, on arète l'animation
            validateButton.animateToButton()

            // SUCCESS and INVALID_CREDENTIALS get their own branches, and every other
            // RegistrationResult shares the generic error message.
            when(result){

                RegistrationResult.SUCCESS -> {
                    startActivity(Intent(this, HomeActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // from HomeActivity cannot return to login.
                    finishAffinity()
                }

                RegistrationResult.INVALID_CREDENTIALS -> {
                    // Makes sure the button is shown again so the user can retry after the error
                    // snackbar.
                    validateButton.visibility = View.VISIBLE
                    SnackbarFactory.make(
                            coordinatorLayout,
                            getString(R.string.connect_id_error),
                            Snackbar.LENGTH_INDEFINITE,
                            SnackbarType.INFO_UNDISMISSABLE,
                            SnackbarCallback()
                    ).show()
                }

                else -> {
                    validateButton.visibility = View.VISIBLE
                    SnackbarFactory.make(
                            coordinatorLayout,
                            getString(R.string.error_occure),
                            Snackbar.LENGTH_INDEFINITE,
                            SnackbarType.INFO_UNDISMISSABLE,
                            SnackbarCallback()
                    ).show()
                }
            }
        })
    }


    /*
    **********************************
    *
    *           OTHER
    *
    ***********************************/

    /**
     * Met les View dans leur objet view associé
     */
    private fun bindTheViews(){

        // Must run before the listeners in onCreate are attached, since it fills the lateinit view
        // fields they use.
        closeButton = findViewById(R.id.close)
        emailInput = findViewById(R.id.user_email_adress)
        passwordInput = findViewById(R.id.user_password)

        //Editext layout
        val emailLayout: TextInputLayout = findViewById(R.id.user_email_adress_input)
        val passwordLayout: TextInputLayout = findViewById(R.id.user_password_input)

        //Text de mots de passe oublié
        forgottenPasswordView = findViewById(R.id.forgotten_password)

        //Textbutton
        validateButton = findViewById(R.id.validate)

        //permet d'avoir une view qui ne descend pas lorsque PC affiché
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
