/*
 * Gson target for one event, filled key by key from the JSON; begin, end and the texts may be
 * null.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/** One entry of a child's day; type is an EventType value, smiley 0 (none) to 5. */
class Event : Serializable {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("type")
    var type: Int = 0
    @SerializedName("subType")
    var subType: Int = 0
    @SerializedName("value")
    var value: String? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("begin")
    var begin: Date? = null
    @SerializedName("end")
    var end: Date? = null
    @SerializedName("smiley")
    var smiley: Int = 0
    @Transient
    var isInDownloadVideo: Boolean = false
}
