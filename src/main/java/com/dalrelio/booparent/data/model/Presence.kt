/*
 * Gson target for a presence record: two nullable dates, three nullable texts, and isPresence kept
 * as the raw integer the server sends.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class Presence : Serializable {
    @SerializedName("date")
    var date: Date? = null
    @SerializedName("departure")
    var departure: Date? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("messageArrival")
    var messageArrival: String? = null
    @SerializedName("messageDeparture")
    var messageDeparture: String? = null
    @SerializedName("isPresence")
    var isPresence: Int = 0
}
