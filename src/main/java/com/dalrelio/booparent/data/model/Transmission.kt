package com.dalrelio.booparent.data.model

import java.util.Date
import unnamed.JsonKey

/**
 * Each JsonKey repeats its property name, so renaming a property leaves the JSON key unchanged.
 * The five Date fields, isPresence and mood have no defaults and must always be passed to the
 * constructor.
 */
data class Transmission(
    @field:JsonKey("id")
    var id: Long = 0,
    @field:JsonKey("childId")
    val childId: String = "",
    @field:JsonKey("date")
    val date: Date,
    @field:JsonKey("originalDate")
    val originalDate: Date,
    @field:JsonKey("isPresence")
    val isPresence: Int,
    @field:JsonKey("lastMeal")
    val lastMeal: String = "",
    @field:JsonKey("lastNight")
    val lastNight: String = "",
    @field:JsonKey("comment")
    var comment: String = "",
    @field:JsonKey("messageArrival")
    var messageArrival: String = "",
    @field:JsonKey("expectedDepartureParent")
    var expectedDepartureParent: String = "",
    @field:JsonKey("expectedDepartureTime")
    var expectedDepartureTime: Date,
    @field:JsonKey("originalExpectedDepartureTime")
    var originalExpectedDepartureTime: Date,
    @field:JsonKey("lastMealTime")
    var lastMealTime: Date,
    @field:JsonKey("originalLastMealTime")
    var originalLastMealTime: Date,
    @field:JsonKey("mood")
    var mood: Int,
)
