package unnamed

/**
 * Actions on a child row of the settings list: onDeleteRequested asks to confirm the removal, which then
 * goes through onDelete.
 */
interface ChildDeleteCallback {
    fun onDeleteRequested(child: Reminder?)
    fun onDelete(childToDelete: Reminder)
    fun onShare(childToShare: Reminder)
}
