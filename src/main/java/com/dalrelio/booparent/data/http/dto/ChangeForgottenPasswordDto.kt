package com.dalrelio.booparent.data.http.dto

import unnamed.qv2

/**
 * Every field defaults to an empty string until the caller sets it.
 */
class ChangeForgottenPasswordDto {
    @qv2(value = "userEmail")
    var userEmail = ""

    @qv2(value = "tempPassword")
    var tempPassword = ""

    @qv2(value = "newPassword")
    var newPassword = ""
}
