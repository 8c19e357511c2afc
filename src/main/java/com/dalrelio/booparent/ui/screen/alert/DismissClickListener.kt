/*
 * Click listener that dismisses the dialog it was given. The delete dialog's cancel button uses
 * it.
 */
package com.dalrelio.booparent.ui.screen.alert

import android.view.View
import unnamed.CustomViewDialog

class DismissClickListener(private val dialog: CustomViewDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
