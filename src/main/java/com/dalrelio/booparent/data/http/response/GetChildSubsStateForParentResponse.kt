/*
 * Wraps the DalrelioSubscription list from the JSON data key, seeded from the constructor
 * argument, and forwards status and error id to BooResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName
import unnamed.DalrelioSubscription

class GetChildSubsStateForParentResponse (status: Int, id: String, errorId : Int, dalrelioSubscriptionList: List<DalrelioSubscription>) : BooResponse(status, errorId){

    @SerializedName("data")
    var dalrelioSubscriptionList: List<DalrelioSubscription> = dalrelioSubscriptionList
}
