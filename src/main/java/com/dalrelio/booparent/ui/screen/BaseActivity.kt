/*
 * Gives screens shared helpers for hiding the soft keyboard, converting dp to pixels and building
 * a contact-request dialog. The dialog is built with a do-nothing send listener, and when it is
 * shown, EmailDialogShowListener puts its own click handler on the send button. That handler reads
 * the inflated form fields and checks them. Only when they pass does it hand the values to the
 * ContactRequestListener and close the dialog, while the cancel button just dismisses it.
 */
package com.dalrelio.booparent.ui.screen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalrelio.booparent.R
import androidx.appcompat.app.AlertDialog
import unnamed.ContactRequestListener

open class BaseActivity: AppCompatActivity() {

    /**
     * A null view leaves the keyboard as it is; the view supplies the window token that the input
     * method manager needs to close the keyboard.
     */
    fun hideKeyboard(view: View?){
        view?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before toInt rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 instead of 4.
        return (dp * density + 0.5).toInt()
    }

    companion object {
        val PARENT_ROLE = 2

        /** Screen density (hdpi) at or below which screens use their compact layout. */
        fun densityThreshold(): Float = 1.5f
    }

    private class EmailDialogShowListener(
        val dialog: AlertDialog,
        val view: View,
        val activity: Activity,
        val callback: ContactRequestListener
    ): DialogInterface.OnShowListener {

        /**
         * AlertDialog buttons exist only once the dialog is shown, and replacing the button's own
         * click listener skips the automatic dismiss, so errors leave the form open.
         */
        override fun onShow(dialogInterface: DialogInterface?) {
            // setup positive button
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener {

                    val name = view.findViewById<TextView>(R.id.name).text.toString()
                    val nurseryName = view.findViewById<TextView>(R.id.nursery_mame).text.toString()
                    val nurseryEmail = view.findViewById<TextView>(R.id.nursery_email).text.toString()
                    val nurseryPhone = view.findViewById<TextView>(R.id.nursery_phone).text.toString()
                    // The nursery name is required, then at least one of email or phone, e.g. an
                    // empty email with a filled phone passes; name goes on unchecked.
                    if (nurseryName.isEmpty()) {
                        Toast.makeText(activity, activity.getString(R.string.email_information__nursery_name_error), Toast.LENGTH_LONG).show()
                    } else if (nurseryEmail.isEmpty() && nurseryPhone.isEmpty()){
                        Toast.makeText(activity, R.string.email_information__error_contact, Toast.LENGTH_LONG).show()
                    } else {
                        callback.sendContactRequest(name, nurseryName, nurseryEmail, nurseryPhone)
                        // Dismissal happens only after the callback has received the values.
                        dialog.dismiss()
                    }

                }
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must call show.
     */
    fun createEmailInformationDialog(activity: Activity, contactRequestListener: ContactRequestListener): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(activity.getString(R.string.email_information_title))
        val view = activity.layoutInflater.inflate(R.layout.dialog_email_information, null)
        dialogBuilder.setView(view)
        dialogBuilder.setPositiveButton(activity.getString(R.string.email_information__send), EmptyClickListener())
        dialogBuilder.setNegativeButton(R.string.annuler, DismissClickListener())
        val dialog = dialogBuilder.create()
        // The listener gets the same inflated view that was set on the builder, so it reads the
        // fields the user typed into.
        dialog.setOnShowListener(
            EmailDialogShowListener(
                dialog,
                view,
                activity,
                contactRequestListener
            )
        )
        return dialog
    }

    /* Placeholder listener for the send button; its click is handled in the show listener so the dialog stays open on errors */
    private class EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            /* empty */
        }
    }

    // Simple dismiss listener for negative button
    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
