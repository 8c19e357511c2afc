/*
 * Holds one child's daily record under the Gson keys shown; validated is the only parameter
 * without a default, so Kotlin callers must always pass it.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DaySummary(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("childId") val childId: String? = null,
    @SerializedName("date") val date: Date? = null,
    @SerializedName("mood") val mood: Int = 0,
    @SerializedName("moodOther") val moodOther: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("validated") var validated : Int
)
