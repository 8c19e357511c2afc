/*
 * Carries one Billing from the JSON data key and passes status and error id to BooResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Billing
import com.google.gson.annotations.SerializedName

class GetBillingForMonthAndYearResponse(status: Int, id: String, errorId : Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var billing: Billing? = null

}
