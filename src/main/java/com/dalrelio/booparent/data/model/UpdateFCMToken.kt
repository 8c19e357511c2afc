package com.dalrelio.booparent.data.model

/**
 * Unlike Transmission, there are no SerializedName annotations, and all three fields are required.
 */
data class UpdateFCMToken(val token: String, val devicetype: String, val imei: String)
