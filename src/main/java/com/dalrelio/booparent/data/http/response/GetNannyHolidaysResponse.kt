/*
 * Carries the nanny holidays from the JSON data key as a read-only list and passes status and
 * error id to BooResponse.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.NannyHoliday
import com.google.gson.annotations.SerializedName

class GetNannyHolidaysResponse(status: Int, id: String, errorId : Int, data: List<NannyHoliday>) : BooResponse(status, errorId){

    @SerializedName("data")
    val data : List<NannyHoliday> = data
}
