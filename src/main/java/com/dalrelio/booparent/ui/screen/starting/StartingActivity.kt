/*
 * Shows the start screen and, once it has stayed in front for a while, sends the user on to home,
 * the wizard or the inline registration buttons, based on flags read from PreferenceHelper.
 * onCreate wires the buttons and turns the legal-mentions HTML into in-app links. onResume posts
 * navigateRunnable on the handler, and onPause removes it and pauses StartingViewModel. Injection
 * has to run before super.onCreate, and startingViewModel has to be assigned in onCreate before
 * the first onPause uses it.
 */
package com.dalrelio.booparent.ui.screen.starting

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import com.dalrelio.booparent.ui.screen.code.CodeActivity
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.informations.InformationActivity
import com.dalrelio.booparent.ui.screen.legalmentions.LegaleMentionsWebViewActivity
import com.dalrelio.booparent.ui.screen.login.LoginActivity
import com.dalrelio.booparent.ui.screen.nobooidentifier.NoBooIdentifierActivity
import com.dalrelio.booparent.ui.screen.register.RegisterActivity
import com.dalrelio.booparent.ui.screen.wizard.WizardActivity
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.StartingViewModel
import unnamed.PreferenceHelper
import unnamed.ViewIds

class StartingActivity: BaseActivity() {
    /**
     * Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread, so navigateRunnable can touch views in showRegistration.
     */
    private val handler = Handler()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPreferencesManager: PreferenceHelper
    /**
     * Assigned in onCreate. onPause calls pause() on it, so it must not be read before then.
     */
    lateinit var startingViewModel: StartingViewModel

    lateinit var actionCode: Button
    lateinit var actionRegister: Button
    lateinit var actionLogin: TextView

    // Routes to home, the wizard or the registration form depending on the stored state
    private val navigateRunnable = Runnable {
        // An initialised child or a registered parent outranks the first-start flag. For example,
        // isFirstStart true with isParentRegistered true still goes home.
        if (sharedPreferencesManager.isOneChildInit || sharedPreferencesManager.isParentRegistered) {
            // openHome finishes this activity, so Back from home does not return here.
            openHome()
        } else {
            if (sharedPreferencesManager.isFirstStart) {
                // The wizard is opened without finishing this screen. When it closes, onResume
                // schedules the routing again, and by then WizardActivity has called
                // setFirstStartDone.
                openWizard()
            } else {
                showRegistration()
            }
        }
    }

    fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openWizard() {
        val wizardIntent = Intent(this, WizardActivity::class.java)
        startActivity(wizardIntent)
    }

    // Replaces a URL span with a span that opens the matching legal page in-app
    fun replaceUrlSpan(strBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        // Start, end and flags are read before the URL span is removed, so the replacement covers
        // the same range with the same flags.
        val start = strBuilder.getSpanStart(urlSpan)
        val end = strBuilder.getSpanEnd(urlSpan)
        val flags = strBuilder.getSpanFlags(urlSpan)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@StartingActivity, LegaleMentionsWebViewActivity::class.java)

                // Only the exact URLs "pdc" and "cgu" open a page. Any other link does nothing
                // when tapped, because its URLSpan is removed below.
                when {
                    "pdc" == urlSpan.url -> {
                        intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, LegaleMentionsWebViewActivity.MentionType.PP)
                    }
                    "cgu" == urlSpan.url -> {
                        intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, LegaleMentionsWebViewActivity.MentionType.CGU)
                    }
                    else -> { return }
                }
                startActivity(intent)
            }
        }

        strBuilder.setSpan(clickableSpan, start, end, flags)
        // Removing the URLSpan stops its default browser-opening click from firing alongside the
        // ClickableSpan.
        strBuilder.removeSpan(urlSpan)
    }

    fun showRegistration() {
        val registrationLayout = findViewById<LinearLayout>(ViewIds.starting_activity__registration_layout)
        // This runs only when neither home nor the wizard applies, and the layout stays visible
        // afterwards.
        registrationLayout.visibility = LinearLayout.VISIBLE
    }

    fun setHtmlText(textView: TextView, html: String) {
        // Html.fromHtml turns each <a href> tag into a URLSpan, which is what the loop below
        // replaces.
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        // The spans are collected over the whole text. If the text has no links, the array is
        // empty and the text is shown as is.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)

        for (span in urls) {
            replaceUrlSpan(strBuilder, span)
        }

        textView.text = strBuilder
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun scheduleNavigation() {
        // Posted on every resume and removed on pause, so the routing above runs only after this
        // screen has stayed in front for 2000 ms, also after returning from any screen opened here.
        handler.postDelayed(navigateRunnable, SPLASH_DELAY_MS.toLong())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and sharedPreferencesManager
        // are set before any use.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starting)

        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.registration_activity__coordinatorLayout)
        startingViewModel = ViewModelProvider(this, viewModelFactory).get(StartingViewModel::class.java)

        actionCode = findViewById(R.id.action_code)
        actionRegister = findViewById(R.id.action_register)
        actionLogin = findViewById(R.id.action_login)

        val appVersion: TextView? = findViewById(ViewIds.appVersion)
        // The !! throws if the layout has no appVersion view.
        appVersion!!.text = "v3.7.3"

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val textFromResource = resources.getString(R.string.mentions_legal_text)
        val mentionLegalText = findViewById<TextView>(R.id.mentionLegalText)
        setHtmlText(mentionLegalText, textFromResource)

        val layoutContainer = findViewById<ViewGroup>(R.id.root_container)
        val layoutTransition = layoutContainer.layoutTransition
        // This needs the container to have a LayoutTransition, for example from
        // animateLayoutChanges in the layout. Changes such as the registration layout appearing
        // then animate over 750 ms.
        layoutTransition.setDuration(750)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // None of these screens finish this one. Coming back resumes it, which schedules the
        // routing again.
        actionCode.setOnClickListener {
            val intent = Intent(this, CodeActivity::class.java)
            startActivity(intent)
        }

        actionRegister.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }

        actionLogin.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }

        findViewById<View>(ViewIds.help_message).setOnClickListener {
            startActivity(Intent(this, NoBooIdentifierActivity::class.java))
        }

        findViewById<View>(ViewIds.starting_activity__boo_icon).setOnClickListener {
            startActivity(Intent(this, InformationActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        // Without this removal, routing could fire while another screen is in front or the app is
        // in the background.
        handler.removeCallbacks(navigateRunnable)
        startingViewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        scheduleNavigation()
    }

    companion object {
        /**
         * Milliseconds, converted to Long in scheduleNavigation.
         */
        const val SPLASH_DELAY_MS = 2000
    }
}
