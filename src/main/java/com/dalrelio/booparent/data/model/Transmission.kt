package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Each SerializedName repeats its property name, so renaming a property leaves the JSON key unchanged.
 * The five Date fields, isPresence and mood have no defaults and must always be passed to the
 * constructor.
 */
data class Transmission(
    @field:SerializedName("id")
    var id: Long = 0,
    @field:SerializedName("childId")
    val childId: String = "",
    @field:SerializedName("date")
    val date: Date,
    @field:SerializedName("originalDate")
    val originalDate: Date,
    @field:SerializedName("isPresence")
    val isPresence: Int,
    @field:SerializedName("lastMeal")
    val lastMeal: String = "",
    @field:SerializedName("lastNight")
    val lastNight: String = "",
    @field:SerializedName("comment")
    var comment: String = "",
    @field:SerializedName("messageArrival")
    var messageArrival: String = "",
    @field:SerializedName("expectedDepartureParent")
    var expectedDepartureParent: String = "",
    @field:SerializedName("expectedDepartureTime")
    var expectedDepartureTime: Date,
    @field:SerializedName("originalExpectedDepartureTime")
    var originalExpectedDepartureTime: Date,
    @field:SerializedName("lastMealTime")
    var lastMealTime: Date,
    @field:SerializedName("originalLastMealTime")
    var originalLastMealTime: Date,
    @field:SerializedName("mood")
    var mood: Int,
)
