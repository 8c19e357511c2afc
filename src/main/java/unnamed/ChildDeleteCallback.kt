package unnamed

/**
 * Actions on a child row of the settings list: onEdit asks to confirm the removal, which then
 * goes through onDelete.
 */
interface ChildDeleteCallback {
    fun onEdit(child: Reminder?)
    fun onDelete(childToDelete: Reminder)
    fun onShare(childToShare: Reminder)
}
