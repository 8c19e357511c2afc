/*
 * One child kept on the phone: id starts at 0 and the text fields start empty.
 */
package unnamed

import java.io.Serializable

/**
 * Serializable, so any field added must also be serializable.
 */
class ChildRecord : Serializable {
    var id: Long = 0
    var name: String = ""
    var identifier: String = ""
    var serverUrl: String = ""
}
