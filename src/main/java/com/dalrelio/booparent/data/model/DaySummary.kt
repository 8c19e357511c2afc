package com.dalrelio.booparent.data.model

import java.util.Date
import unnamed.qv2

/**
 * Only validated lacks a default, so every caller must supply it.
 */
data class DaySummary(
    @qv2("id") var id: Long = 0,
    @qv2("childId") val childId: String? = null,
    @qv2("date") val date: Date? = null,
    @qv2("mood") val mood: Int = 0,
    @qv2("moodOther") val moodOther: String? = null,
    @qv2("summary") val summary: String? = null,
    @qv2("validated") var validated : Int
)
