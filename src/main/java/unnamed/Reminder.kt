package unnamed

import java.io.Serializable

/**
 * Serializable, so any field added must also be serializable.
 */
class Reminder : Serializable {
    var timeMillis: Long = 0
    var title: String = ""
    var subtitle: String = ""
    var body: String = ""
}
