/*
 * Server answer to a parent post: "data" holds the parent id, the smartphone id and the list under
 * "childs" as ParentChildDto items, all nullable so absent keys stay null.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.google.gson.annotations.SerializedName

class PostParentResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var postParentDataResponse: PostParentDataResponse? = null

    class PostParentDataResponse {
        @SerializedName("childs")
        var childs: List<ParentChildDto>? = null
        @SerializedName("parentId")
        var parentId: String? = null
        @SerializedName("smartphoneId")
        var smartphoneId: String? = null
    }
}
