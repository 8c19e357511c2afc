/*
 * Server answer whose "data" array Gson decodes into Alert objects.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Alert
import com.google.gson.annotations.SerializedName

class GetAlertResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var alertList: List<Alert> = ArrayList()
}
