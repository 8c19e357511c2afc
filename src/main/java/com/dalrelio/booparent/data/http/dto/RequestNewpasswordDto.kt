package com.dalrelio.booparent.data.http.dto

import unnamed.qv2

/**
 * Both fields default to empty strings until the caller sets them.
 */
class RequestNewpasswordDto {
    @qv2(value = "userEmail")
    var userEmail = ""

    @qv2(value = "lang")
    var lang = ""
}
