/*
 * Carries the single DalrelioSubscription from the JSON data key, which is null if the key is
 * absent, and passes status and error id to BooResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName
import unnamed.DalrelioSubscription

class PostChildSubsciptionResponse (status: Int, id: String, errorId : Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var dalrelioSubscription: DalrelioSubscription? = null
}
