package com.dalrelio.booparent.data.http.response

import unnamed.DalrelioSubscription
import unnamed.JsonName

class GetChildSubsStateForParentResponse (status: Int, id: String, errorId : Int, dalrelioSubscriptionList: List<DalrelioSubscription>) : BooResponse(status, errorId){

    /**
     * Set from the constructor argument and mapped to the JSON key "data".
     */
    @JsonName("data")
    var dalrelioSubscriptionList: List<DalrelioSubscription> = dalrelioSubscriptionList
}
