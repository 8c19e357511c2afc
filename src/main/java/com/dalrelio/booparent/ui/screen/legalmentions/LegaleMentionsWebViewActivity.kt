package com.dalrelio.booparent.ui.screen.legalmentions

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalrelio.booparent.R

class LegaleMentionsWebViewActivity : AppCompatActivity() {

    /*
    **********************************
    *
    *           ENUM
    *
    ***********************************/

    enum class MentionType {
        /**
         * Chooses which legal page the web view loads and which title the toolbar shows.
         */
        CGV, CGU, PP
    }


    /*
    **********************************
    *
    *           DATA
    *
    ***********************************/

    private var mentionType: MentionType = MentionType.PP

    /*
    **********************************
    *
    *           View
    *
    ***********************************/

    private lateinit var webView: WebView

    /*
    **********************************
    *
    *           LIFE METHOD
    *
    ***********************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mentions_legales_layout_web_view)

        //On initialise la webView
        webView = findViewById(R.id.webView)

        //On bind la toolbar que l'on va utiliser (avec la fonction arriere)
        toolbar = findViewById(R.id.toolbar)

        //On récupère l'extra de l'activy de Légale Mention (Ce qui nous précise quelle page on doit afficher dans l'activy
        if (intent.hasExtra(EXTRA_MENTION_TYPE)) {
            // The cast assumes a MentionType was stored under this key. Any other serializable
            // value throws ClassCastException.
            mentionType = intent.getSerializableExtra(EXTRA_MENTION_TYPE) as MentionType
        } else {
            Toast.makeText(this, R.string.web_view_load_error, Toast.LENGTH_LONG).show()
        }

        //Config matérial acitivty
        toolbar = findViewById(R.id.toolbar)
        // Must come before loadMentionPage, which dereferences supportActionBar with !!. Without a
        // support action bar set, that call would throw.
        setSupportActionBar(toolbar)

        //Config web view et web page
        loadMentionPage()
    }

    /*
    **********************************
    *
    *            HTTP
    *
    ***********************************/

    /**
     * On va modifier la page chargé en fonction du mentionType (Cela lie la webview à la page chargé)
     */
    private fun loadMentionPage() {

        // Each type has its own URL and title, so a new type needs its own branch here.
        when (mentionType) {
            LegaleMentionsWebViewActivity.MentionType.CGV -> {
                val cgv: String = "https://www.legal-site.example/index.php/conditions-generales-de-vente/"
                supportActionBar!!.title = getString(R.string.cgv)
                webView.loadUrl(cgv)
            }
            LegaleMentionsWebViewActivity.MentionType.CGU -> {
                val cgu: String = "https://www.legal-site.example/index.php/conditions-generales-dutilisation/"
                supportActionBar!!.title = getString(R.string.terms_of_use)
                webView.loadUrl(cgu)
            }
            LegaleMentionsWebViewActivity.MentionType.PP -> {
                val privacyPolicy: String = "https://www.legal-site.example/index.php/politique-de-confidentialite/"
                supportActionBar!!.title = getString(R.string.policy_privacy)
                webView.loadUrl(privacyPolicy)
            }
        }
    }

    /*
    **********************************
    *
    *           OPTIONS MENU
    *
    ***********************************/

    /**
     * Fonction déclenché quand on clique sur la fleche de retour
     * (Cela renvoie vers le menu de choix des CGV - CGU - PP)
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /*
    **********************************
    *
    *            VIEW
    *
    ***********************************/

    private lateinit var toolbar: Toolbar

    /*
    **********************************
    *
    *            COMPANION OBJECT
    *
    ***********************************/

    companion object {

        /**
         * Shared with LegaleMentionsActivity, which puts the type under this key.
         */
        val EXTRA_MENTION_TYPE: String = "KEY_FOR_MENTION_TYPE"
    }
}
