/*
 * Carries the menu entries from the JSON data key and passes status to BooResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName

class GetMenuResponse (status: Int) : BooResponse(status){

    @SerializedName("data")
    var menuDataResponseList: List<MenuDataResponse>? = null
}
