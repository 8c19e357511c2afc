/*
 * Server answer whose "data" array is decoded into ExchangeAlert entries.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.ExchangeAlert
import com.google.gson.annotations.SerializedName

class GetNannyExchangeResponse(status: Int, errorId: Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var nannyExchangeList: List<ExchangeAlert> = ArrayList()
}
