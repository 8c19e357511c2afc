/*
 * Holds one child's day record as decoded by Gson, with each property bound to the JSON key named
 * in its SerializedName annotation. It gathers the child's presence, sickness, events, summary,
 * alerts, periods, allergies, schedule, transmission and supplies, plus two presence records for
 * nights. Being Serializable, a whole instance can be written to a Java object stream.
 */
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

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class ChildInfos : Serializable {
    @SerializedName("child")
    var child : String? = null
    @SerializedName("isDeleted")
    var isDeleted : Int = 0
    @SerializedName("date")
    var dateInfos : Date? = null
    @SerializedName("presence")
    var presence : Presence? = null
    /**
     * A list with no question mark starts as an empty ArrayList, so a key missing from the JSON
     * gives an empty list, not null.
     */
    @SerializedName("sickness")
    var sicknessList : ArrayList<Sickness> = ArrayList()
    /**
     * The nullable members, such as events, alerts and the schedule, stay null when their key is
     * absent.
     */
    @SerializedName("events")
    var events : ArrayList<Event>? = null
    @SerializedName("summary")
    var daySummary: DaySummary? = null
    @SerializedName("childminderId")
    var childminderId: String = ""
    @SerializedName("alerts")
    var alerts: List<Alert>? = null
    @SerializedName("childPeriod")
    var childPeriod: ArrayList<Period> = ArrayList()
    @SerializedName("allergiesDiseases")
    var appAllergiesDiseasesList: ArrayList<AppAllergiesDisease> = ArrayList()
    @SerializedName("childSchedule")
    var childSchedule: List<Schedule>? = null
    @SerializedName("parentTransmission")
    var parentTransmission: Transmission? = null
    @SerializedName("supplies")
    var supplies: ArrayList<Supply> = ArrayList()
    @SerializedName("nightPresence")
    var nightPresence: Presence? = null
    @SerializedName("lastNightPresence")
    var lastNightPresence: Presence? = null
}
