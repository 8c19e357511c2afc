package com.dalrelio.booparent.data.http.response

import unnamed.JsonName

/**
 * Passes only status to BooResponse; the menu list stays null until assigned.
 */
class GetMenuResponse (status: Int) : BooResponse(status){

    @JsonName("data")
    var menuDataResponseList: List<MenuDataResponse>? = null
}
