/*
 * Callback pair that a mood picker uses to report a pick or a reset.
 */
package unnamed

/**
 * Receives the chosen mood, and a notice when the selection is cleared.
 */
interface MoodSelectionListener {
    fun onMoodSelected(mood: MoodDisplay)
    fun onMoodCleared()
}
