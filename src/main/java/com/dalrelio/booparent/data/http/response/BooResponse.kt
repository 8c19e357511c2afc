/*
 * Base of the server answers decoded by Gson; each subclass adds only its own "data" payload on
 * top of these fields.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName

/**
 * Common part of the server's answers: status is an HTTP-like code (200 = success), errorId the
 * server's error number (0 = none), id an identifier the server gives back (the smartphone id for a
 * token update). Subclasses put their payload under "data".
 */
open class BooResponse(@SerializedName("status") val statusCode: Int, @SerializedName("errorId") val errorId: Int = 0) {
    @SerializedName("id")
    var id: String = ""

    /**
     * True only for status 200, so 201 or any other code counts as a failure.
     */
    val isSuccess: Boolean
        get() = statusCode == 200
}
