/*
 * Shows a screen with an email link that opens a contact dialog, with this activity as the
 * dialog's listener. When the dialog calls sendContactRequest, the activity builds a message from
 * string resources and opens a chooser for a send intent addressed to CONTACT_EMAIL. The screen
 * slides up on entry and slides down when it leaves through back or any toolbar item.
 */
package com.dalrelio.booparent.ui.screen.nobooidentifier

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import unnamed.ContactRequestListener

class NoBooIdentifierActivity : BaseActivity(), ContactRequestListener {

    private var emailDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_boo_identifier_activity)
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // Only the email view gets a click handler; the dialog is created on every tap.
        findViewById<TextView>(R.id.email).setOnClickListener { showEmailDialog() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every options item, not only home, goes back and is reported as handled.
        onBackPressed()
        return true
    }

    private fun showEmailDialog() {
        // The activity is passed both as the context and as the ContactRequestListener that
        // receives the filled-in form; each call replaces the stored dialog.
        emailDialog = createEmailInformationDialog(this,this)
        emailDialog!!.show()
    }

    private fun sendEmail(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.data = Uri.parse("mailto:")
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(CONTACT_EMAIL))
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_information__contact_request))
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the user pick the app that sends the message, and the request is
        // started with REQUEST_CODE.
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.help_activitty__chooser_title)), REQUEST_CODE)
    }

    /**
     * The text is the general sentence, then the email and phone sentences only when those fields
     * are non-empty, then the closing; with both empty, only the general and closing parts are
     * sent.
     */
    override fun sendContactRequest(parentName: String, nurseryName: String, nurseryEmail: String, nurseryPhone: String) {
        val text = StringBuffer("")
        text.append(getString(R.string.email_information__text_general, parentName, nurseryName))
        if (nurseryEmail.isNotEmpty()) text.append(getString(R.string.email_information__text_email, nurseryEmail))
        if (nurseryPhone.isNotEmpty()) text.append(getString(R.string.email_information__text_phone, nurseryPhone))
        text.append(getString(R.string.email_information__end))
        sendEmail(text.toString())
    }


    companion object {
        const val CONTACT_EMAIL = "contact@company.example"
        const val REQUEST_CODE = 0
    }

}
