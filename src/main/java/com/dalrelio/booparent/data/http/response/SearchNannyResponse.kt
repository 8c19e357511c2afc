/*
 * Carries the nannies found, taken from the JSON data key, and leaves the list null when that key
 * is absent.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Nanny
import com.google.gson.annotations.SerializedName

class SearchNannyResponse(status: Int, errorId : Int) : BooResponse(status, errorId) {
    @SerializedName("data")
    var nannyList: List<Nanny>? = null

}
