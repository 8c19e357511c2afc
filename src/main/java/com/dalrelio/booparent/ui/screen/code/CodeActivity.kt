/*
 * Lets the user register a child by entering a name and a code, which are sent to
 * RegistrationViewModel together with the device's Firebase messaging token. The token is fetched
 * on each resume and kept in PreferenceHelper. Pressing the LoaderButton runs submitCode. Results
 * come back through the view model's LiveData: an error shows a snackbar, and success opens
 * HomeActivity and closes this screen.
 */
package com.dalrelio.booparent.ui.screen.code

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.custom.LoaderButton
import com.dalrelio.booparent.ui.screen.BaseActivity
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.PreferenceHelper
import unnamed.RegistrationViewModel
import unnamed.SnackbarCallback
import unnamed.SnackbarFactory
import unnamed.SnackbarType
import unnamed.hideKeyboard

class CodeActivity : BaseActivity() {

    //viewModel Factory
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPreferencesManager: PreferenceHelper

    //viewModel
    private lateinit var codeViewModel: RegistrationViewModel

    //view
    lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var close: RelativeLayout
    private lateinit var childName: TextInputEditText
    private lateinit var code: TextInputEditText
    private lateinit var validate: LoaderButton

    /**
     * Starts empty and is replaced only when a token request succeeds, so a submit made before the
     * first success sends an empty token.
     */
    var fcmToken: String = ""

    private fun submitCode() {
        hideKeyboard()

        // Whitespace alone passes this check. The trimmed code can then be empty.
        if (!code.text.isNullOrEmpty() && !childName.text.isNullOrEmpty()) {

            // The button stays in its loader state until an observer in observeViewModel turns it
            // back.
            validate.animateToLoader()

            val childNameText = childName.text.toString()
            // trims every char up to and including the space character
            val codeText = code.text.toString().trim { it <= ' ' }

            // Only the code is trimmed. For example, code " AB12\n" with name "Kid " is sent as
            // "AB12" and "Kid ".
            codeViewModel.registerChild(childNameText, codeText, fcmToken)

        } else {
            SnackbarFactory.make(
                coordinatorLayout,
                getString(R.string.all_filled_not_filled),
                Snackbar.LENGTH_INDEFINITE,
                SnackbarType.INFO_UNDISMISSABLE,
                SnackbarCallback()
            ).show()
        }

    }

    /**
     * The request is asynchronous and the listener runs later, so submitCode may still see the
     * earlier token. A failed request leaves both fcmToken and the stored preference unchanged.
     */
    private fun fetchFirebaseToken() {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()

        firebaseInstanceId.instanceId.addOnCompleteListener {
            if (!it.isSuccessful) return@addOnCompleteListener

            fcmToken = it.result!!.token

            // Writes only when nothing is stored yet or the stored token differs, so an unchanged
            // token is not rewritten on every resume.
            if (sharedPreferencesManager.getFcmToken() == null || fcmToken != sharedPreferencesManager.getFcmToken()) {
                sharedPreferencesManager.setFcmToken(fcmToken)
            }
        }
    }

    private fun observeViewModel() {

        // Both observers first return the button from the loader state that submitCode left it in.
        codeViewModel.errorResId.observe(this, Observer {
            validate.animateToButton()
            SnackbarFactory.make(
                coordinatorLayout,
                it,
                Snackbar.LENGTH_INDEFINITE,
                SnackbarType.INFO_UNDISMISSABLE,
                SnackbarCallback()
            ).show()
        })

        codeViewModel.registrationSuccess.observe(this, Observer {
            validate.animateToButton()
            startActivity(Intent(this, HomeActivity::class.java))
            // Finishing removes this screen, so going back from HomeActivity does not return here.
            finish()
        })

    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Called after super so the slide-down exit replaces the default animation. It pairs with
        // slide_up_in in onCreate.
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must run before super.onCreate and before the injected fields are used.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_code)

        this.overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        coordinatorLayout = findViewById(R.id.registration_activity__coordinatorLayout)

        codeViewModel =
            ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel::class.java)

        close = findViewById(R.id.close)

        childName = findViewById(R.id.child_name)
        code = findViewById(R.id.code)
        val childNameFieldParent =
            findViewById<TextInputLayout>(R.id.child_name_input)
        val codeFieldParent =
            findViewById<TextInputLayout>(R.id.code_input)

        validate = findViewById(R.id.validate)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        validate.setLoaderListener(LoaderButton.LoaderListener {
            submitCode()
        })

        close.setOnClickListener {
            // Goes through onBackPressed so the close button gets the same exit animation.
            onBackPressed()
        }

        // Runs after codeViewModel is assigned, because the observers read its LiveData.
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        codeViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        // The token is requested again each time the screen returns to the foreground.
        fetchFirebaseToken()
        codeViewModel.resetState()
    }

}
