package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Nanny

import unnamed.JsonName

class SearchNannyResponse(status: Int, errorId : Int) : BooResponse(status, errorId) {
    /**
     * Nannies come from "data"; the list is null, not empty, until assigned.
     */
    @JsonName("data")
    var nannyList: List<Nanny>? = null

}
