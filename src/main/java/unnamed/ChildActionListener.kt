package unnamed

/**
 * Receives the chosen child entry, and a notice when the selection is cleared.
 */
interface ChildActionListener {
    fun onChildSelected(child: MoodDisplay)
    fun onCleared()
}
