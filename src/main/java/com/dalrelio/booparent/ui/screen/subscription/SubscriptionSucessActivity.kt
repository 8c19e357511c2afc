/*
 * Shows the subscription success layout and closes itself when its end button is tapped, returning
 * to whatever screen started it.
 */
package com.dalrelio.booparent.ui.screen.subscription

import android.os.Bundle
import android.widget.TextView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity

class SubscriptionSucessActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_success)

        val endButton = findViewById<TextView>(R.id.end_subs_success)
        endButton.setOnClickListener {
            finish()
        }
    }
}
