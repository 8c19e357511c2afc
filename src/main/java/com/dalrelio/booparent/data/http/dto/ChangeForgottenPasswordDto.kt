/*
 * Carries an email, a temporary password and a new password under these exact Gson JSON keys.
 */
package com.dalrelio.booparent.data.http.dto

import com.google.gson.annotations.SerializedName

class ChangeForgottenPasswordDto {
    @SerializedName(value = "userEmail")
    var userEmail = ""

    @SerializedName(value = "tempPassword")
    var tempPassword = ""

    @SerializedName(value = "newPassword")
    var newPassword = ""
}
