/*
 * Server answer whose "data" object carries a child id and a smartphone id, decoded into the
 * nested InitialisationDataResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName

class InitialisationResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var initialisationDataResponse: InitialisationDataResponse = InitialisationDataResponse()

    class InitialisationDataResponse {
        @SerializedName("childId")
        var childId: String = ""
        @SerializedName("smartphoneId")
        var smartphoneId: String = ""
    }
}
