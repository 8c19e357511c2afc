package unnamed

/**
 * Actions on a child row of the settings list: onEdit asks to confirm the removal, which then
 * goes through onDelete.
 */
interface ChildDeleteCallback {
    fun onEdit(child: ChildRecord?)
    fun onDelete(childToDelete: ChildRecord)
    fun onShare(childToShare: ChildRecord)
}
