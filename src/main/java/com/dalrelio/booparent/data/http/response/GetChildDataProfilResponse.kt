/*
 * Holds the profile parts of a child as decoded by Gson: periods, allergies and diseases, sickness
 * and schedule. They use the same JSON keys as the matching fields of ChildInfos.
 */
package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.Period
import com.dalrelio.booparent.data.model.Schedule
import com.dalrelio.booparent.data.model.Sickness

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GetChildDataProfilResponse {
    @SerializedName("childPeriod")
    var childPeriod: ArrayList<Period> = ArrayList()
    @SerializedName("allergiesDiseases")
    var appAllergiesDiseasesList: ArrayList<AppAllergiesDisease> = ArrayList()
    @SerializedName("sickness")
    var sicknessList : ArrayList<Sickness> = ArrayList()
    /**
     * Unlike the three lists above, this one stays null when its key is missing.
     */
    @SerializedName("childSchedule")
    var childSchedule: List<Schedule>? = null
}
