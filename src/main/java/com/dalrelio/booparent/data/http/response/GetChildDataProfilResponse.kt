package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.Period
import com.dalrelio.booparent.data.model.Schedule
import com.dalrelio.booparent.data.model.Sickness

import java.util.ArrayList

import unnamed.JsonName

/**
 * Uses the same JSON keys and field types as the matching fields of ChildInfos; lists start empty
 * and childSchedule starts null.
 */
class GetChildDataProfilResponse {
    @JsonName("childPeriod")
    var childPeriod: ArrayList<Period> = ArrayList()
    @JsonName("allergiesDiseases")
    var appAllergiesDiseasesList: ArrayList<AppAllergiesDisease> = ArrayList()
    @JsonName("sickness")
    var sicknessList : ArrayList<Sickness> = ArrayList()
    @JsonName("childSchedule")
    var childSchedule: List<Schedule>? = null
}
