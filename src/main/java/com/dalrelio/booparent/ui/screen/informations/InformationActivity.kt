/*
 * Shows an information screen that slides up over the previous one and slides back down when left,
 * with three actions: writing a feedback email through an app chooser, opening the app's store
 * page, and opening LegaleMentionsActivity. onCreate injects dependencies, inflates the layout and
 * installs a toolbar with no title. On screens whose density is at or below
 * BaseActivity.densityThreshold(), it also hides one icon, swaps the email image and shifts the
 * information block upwards. Both external launches go through startActivityForResult with the
 * same request code from the companion object.
 */
package com.dalrelio.booparent.ui.screen.informations

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import com.dalrelio.booparent.ui.screen.legalmentions.LegaleMentionsActivity
import androidx.core.content.ContextCompat
import dagger.android.AndroidInjection
import unnamed.ViewIds

class InformationActivity : BaseActivity() {

    /*
    **********************************
    *
    *          LIFE METHOD
    *
    ***********************************/

    override fun onBackPressed() {
        super.onBackPressed()

        // The exit animation is set after super.onBackPressed() so it applies to the closing
        // transition; hold keeps the screen underneath still while this one slides down.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as Dagger's AndroidInjection expects, so injected
        // members exist before the base class runs.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.information_activity)

        // Mirrors onBackPressed: this screen slides up while the one below holds, and leaving
        // reverses it.
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The title is emptied before setSupportActionBar so the action bar shows no text instead
        // of the activity label.
        toolbar.title = ""
        setSupportActionBar(toolbar)

        // The test is inclusive, so a density exactly equal to the threshold also gets the compact
        // layout.
        if (resources.displayMetrics.density <= BaseActivity.densityThreshold()) {

            //Hide boo
            val boo: ImageView = findViewById(ViewIds.booIcon)
            boo.visibility = View.INVISIBLE

            //Change drawable
            val emailIcon: ImageView = findViewById(ViewIds.email)
            // getDrawable can return null, hence the nullable type; setImageDrawable(null) would
            // just clear the image.
            val rightDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.email_spe)
            emailIcon.setImageDrawable(rightDrawable)

            //Move the information elements up
            val informations: LinearLayout = findViewById(ViewIds.information_activity__information_layout)
            // dpToPx(-100) is negative, so translationY draws the block that many pixels higher;
            // translation moves only the drawing, not the layout bounds other views are measured
            // against.
            val offset: Float = dpToPx(-100).toFloat()
            informations.translationY = offset
        }

        // Looked up again outside the density branch because the listener is needed on every
        // screen; it is the same view whose image may have been swapped above.
        val emailButton: ImageView = findViewById(ViewIds.email)
        emailButton.setOnClickListener{
            sendFeedbackEmail()
        }

        val ratingButton: ImageView = findViewById(ViewIds.rating)
        ratingButton.setOnClickListener{
            openPlayStore()
        }

        findViewById<View>(ViewIds.politique_confidentialité).setOnClickListener {
            startActivity(Intent(this, LegaleMentionsActivity::class.java))
        }
    }

    /**
     * Quand on clique sur la fleche de retour
     * (cela va sans dire ?)
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only the home arrow, is treated as back, and returning true marks
        // the event as consumed.
        onBackPressed()
        return true
    }

    /*
    **********************************
    *
    *           HELP
    *
    ***********************************/

    private fun openPlayStore() {
        try {
            // The market: scheme needs an installed store app; if no activity handles it,
            // ActivityNotFoundException is thrown and the web page for the same package id is
            // opened instead. Using packageName makes the link follow whatever package this build
            // runs as.
            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")), REQUEST_CODE)
        } catch (anfe: ActivityNotFoundException) {
            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${packageName}")), REQUEST_CODE)
        }
    }


    /**
     * Ouvre un sélecteur d'application pour envoyer un email
     * Ce mail sera envoyé à une adresse fixe : EMAIL_ADDRESS
     */
    private fun sendFeedbackEmail() {

        val emailIntent: Intent = Intent(Intent.ACTION_SEND)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "text/plain"
        // EXTRA_EMAIL takes an array of recipients; here it holds the single fixed address from
        // the companion object.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(InformationActivity.EMAIL_ADDRESS))

        // createChooser makes the system show the chooser each time, with this title, rather than
        // reusing a default app.
        startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.help_activitty__chooser_title)), REQUEST_CODE)
    }



    /*
    **********************************
    *
    *           COMPANION OBJECT
    *
    ***********************************/

    companion object {

        private val EMAIL_ADDRESS: String = "contact@support.example"
        /**
         * Shared by both startActivityForResult calls in this class.
         */
        private val REQUEST_CODE: Int = 0
    }

}
