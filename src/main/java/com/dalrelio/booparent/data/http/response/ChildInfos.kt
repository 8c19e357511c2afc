package com.dalrelio.booparent.data.http.response

import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.DaySummary
import com.dalrelio.booparent.data.model.Event
import com.dalrelio.booparent.data.model.Period
import com.dalrelio.booparent.data.model.Presence
import com.dalrelio.booparent.data.model.Schedule
import com.dalrelio.booparent.data.model.Sickness
import com.dalrelio.booparent.data.model.Supply
import com.dalrelio.booparent.data.model.Transmission

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

import unnamed.JsonName

/**
 * Every field's type must also be Serializable, or writing an instance with that field set throws
 * NotSerializableException.
 */
class ChildInfos : Serializable {
    @JsonName("child")
    var child : String? = null
    @JsonName("isDeleted")
    var isDeleted : Int = 0
    /**
     * Read from the JSON key "date", although the property is named dateInfos.
     */
    @JsonName("date")
    var dateInfos : Date? = null
    @JsonName("presence")
    var presence : Presence? = null
    /**
     * Starts as an empty list so callers can iterate without a null check; events, alerts and
     * childSchedule start as null instead.
     */
    @JsonName("sickness")
    var sicknessList : ArrayList<Sickness> = ArrayList()
    @JsonName("events")
    var events : ArrayList<Event>? = null
    @JsonName("summary")
    var daySummary: DaySummary? = null
    @JsonName("childminderId")
    var childminderId: String = ""
    @JsonName("alerts")
    var alerts: List<Alert>? = null
    @JsonName("childPeriod")
    var childPeriod: ArrayList<Period> = ArrayList()
    @JsonName("allergiesDiseases")
    var appAllergiesDiseasesList: ArrayList<AppAllergiesDisease> = ArrayList()
    @JsonName("childSchedule")
    var childSchedule: List<Schedule>? = null
    @JsonName("parentTransmission")
    var parentTransmission: Transmission? = null
    @JsonName("supplies")
    var supplies: ArrayList<Supply> = ArrayList()
    @JsonName("nightPresence")
    var nightPresence: Presence? = null
    @JsonName("lastNightPresence")
    var lastNightPresence: Presence? = null
}
