/*
 * Server answer that carries the child information object under "data".
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName

class GetChildInformationResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var childInfos: ChildInfos = ChildInfos()
}
