/*
 * Lists legal documents as two buttons and opens LegaleMentionsWebViewActivity for the one tapped.
 * Each button puts a MentionType value, CGU or PP, under EXTRA_MENTION_TYPE. The web view activity
 * reads it back with getSerializableExtra, and when the extra is absent it shows a toast and keeps
 * its default, PP. The toolbar's home arrow returns to the previous screen.
 */
package com.dalrelio.booparent.ui.screen.legalmentions

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.legalmentions.LegaleMentionsWebViewActivity.MentionType
import unnamed.ViewIds

class LegaleMentionsActivity : AppCompatActivity() {

    /**
     * Public and lateinit: reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    /*
    **********************************
    *
    *           LIFE METHOD
    *
    ***********************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_legal_mention)

        toolbar = findViewById(R.id.toolbar)

        //Config matérial acitivty
        setSupportActionBar(toolbar)
        // Set after setSupportActionBar, so the action bar displays this string.
        title = getString(R.string.cgv_and_cgv)

        //Button
        val cguButton: Button = findViewById(ViewIds.CGU)
        cguButton.setOnClickListener { openCgu() }
        val privacyPolicyButton: Button = findViewById(ViewIds.PP)
        privacyPolicyButton.setOnClickListener { openPrivacyPolicy() }
    }

    /*
    **********************************
    *
    *           PRIVATE METHOD
    *
    ***********************************/

    private fun openCgu() {
        val intent: Intent = Intent(this, LegaleMentionsWebViewActivity::class.java)
        // The enum is put as a Serializable, matching the getSerializableExtra read on the
        // receiving side; CGV exists in the enum but no button here sends it.
        intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, MentionType.CGU)
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent: Intent = Intent(this, LegaleMentionsWebViewActivity::class.java)
        intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, MentionType.PP)
        startActivity(intent)
    }

    /*
    **********************************
    *
    *           OPTIONS MENU
    *
    ***********************************/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            // After going back, the call still falls through to super, whose result is returned
            // for every item.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
