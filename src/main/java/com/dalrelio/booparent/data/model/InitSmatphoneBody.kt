/*
 * Request body carrying child, parent and device identifiers under the Gson keys shown; deviceType
 * and childName have no default and must be supplied.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName

data class InitSmatphoneBody(
    @SerializedName("idEnfant") var idEnfant: String? = "",
    @SerializedName("deviceToken") val deviceToken: String? = "",
    @SerializedName("deviceImei") val deviceImei: String? = "",
    @SerializedName("idParent") val idParent: String? = "",
    @SerializedName("deviceType") val deviceType: String,
    @SerializedName("childName") val childName: String
)
