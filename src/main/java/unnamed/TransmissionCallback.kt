/*
 * Three notifications, one per outcome, each carrying the whole Transmission rather than only an
 * id.
 */
package unnamed

import com.dalrelio.booparent.data.model.Transmission

/**
 * Hands the parent's transmission from the dialog to the timeline.
 */
interface TransmissionCallback {
    fun deleteTransmission(transmission: Transmission)

    /** A new transmission, created on the server. */
    fun onTransmissionCreated(transmission: Transmission)

    /** An existing transmission, updated on the server. */
    fun onTransmissionUpdated(transmission: Transmission)
}
