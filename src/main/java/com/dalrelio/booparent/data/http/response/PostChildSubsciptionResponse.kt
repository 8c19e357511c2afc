package com.dalrelio.booparent.data.http.response

import unnamed.DalrelioSubscription
import unnamed.JsonName

class PostChildSubsciptionResponse (status: Int, id: String, errorId : Int) : BooResponse(status, errorId) {
    /**
     * The subscription comes from "data" and stays null until assigned.
     */
    @JsonName("data")
    var dalrelioSubscription: DalrelioSubscription? = null
}
