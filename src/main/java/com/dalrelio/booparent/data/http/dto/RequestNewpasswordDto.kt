/*
 * Pairs a user email with a lang value, sent when asking for a new password.
 */
package com.dalrelio.booparent.data.http.dto

import com.google.gson.annotations.SerializedName

class RequestNewpasswordDto {
    @SerializedName(value = "userEmail")
    var userEmail = ""

    @SerializedName(value = "lang")
    var lang = ""
}
