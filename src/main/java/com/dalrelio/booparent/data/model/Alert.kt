/*
 * Plain Gson target for one alert: each field is filled from the JSON key in its annotation, and
 * fields missing from the JSON keep their defaults (0, false, null). Serializable lets an Alert be
 * put into an Intent or Bundle as it is.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/** A message about a child between the parent and the childminder; way is an AlertSender value. */
class Alert : Serializable {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("childId")
    var childId: String? = null
    @SerializedName("value")
    var value: String? = null
    @SerializedName("way")
    var way: Int = 0
    @SerializedName("originalDate")
    var originalDate: Date? = null
    @SerializedName("check")
    var check: Boolean = false
    @SerializedName("dateCheck")
    var dateCheck: Date? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("dateComment")
    var dateComment: Date? = null
    @SerializedName("originalDateComment")
    var originalDateComment: Date? = null
}
