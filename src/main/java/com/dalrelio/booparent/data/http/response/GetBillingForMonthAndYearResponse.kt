package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Billing

import unnamed.JsonName

class GetBillingForMonthAndYearResponse(status: Int, id: String, errorId : Int) : BooResponse(status, errorId) {
    /**
     * Billing comes from the "data" key and stays null until assigned.
     */
    @JsonName("data")
    var billing: Billing? = null

}
