/*
 * Server answer with one Parent under "data"; parent is nullable and stays null when the key is
 * absent.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Parent
import com.google.gson.annotations.SerializedName

class GetParentResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var parent: Parent? = null
}
