/*
 * Builds the confirmation dialog. context must not be null, because it is forced with !!.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dalrelio.booparent.R

/**
 * Asks to confirm the removal of a child from this phone; OK hands the child to onDelete.
 */
object DeleteChildDialog {

    /**
     * A null child shows an empty name, and OK then calls nothing. Cancel has no listener, so it
     * only dismisses.
     */
    fun create(context: Context?, child: ChildRecord?, callback: ChildDeleteCallback): Dialog =
        AlertDialog.Builder(context!!)
            .setTitle(R.string.dialog_delete_child_title)
            .setMessage(context.getString(R.string.dialog_delete_child_message, child?.name.orEmpty()))
            .setPositiveButton(R.string.ok) { _, _ -> child?.let { callback.onDelete(it) } }
            .setNegativeButton(R.string.annuler, null)
            .create()
}
