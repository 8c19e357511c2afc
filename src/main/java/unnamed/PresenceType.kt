/*
 * Maps only one presence value, linking presence code 1 to the arrival event type shown on the
 * timeline.
 */
package unnamed

/**
 * Presence.isPresence of the day (1 = present), with the timeline event type its arrival is shown as.
 */
enum class PresenceType(val value: Int, val eventType: Int) {
    ARRIVAL(1, EventType.ARRIVAL.value);

    companion object {
        /**
         * Unknown values count as a plain arrival.
         */
        fun fromValue(value: Int): PresenceType = values().firstOrNull { it.value == value } ?: ARRIVAL
    }
}
