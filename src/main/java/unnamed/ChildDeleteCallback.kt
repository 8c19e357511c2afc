/*
 * Lets a child row hand its delete and share actions to the screen that owns the list.
 */
package unnamed

/**
 * Actions on a child row of the settings list: onDeleteRequested asks to confirm the removal, which then
 * goes through onDelete.
 */
interface ChildDeleteCallback {
    fun onDeleteRequested(child: ChildRecord?)
    fun onDelete(childToDelete: ChildRecord)
    fun onShare(childToShare: ChildRecord)
}
