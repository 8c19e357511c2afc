/*
 * Holds one month's bill for a child as a plain Gson model: each property maps to the JSON key in
 * its SerializedName annotation, and the class does no arithmetic of its own, so rates, counts and
 * totals are kept exactly as set or received. Every property has an initializer, so the class has
 * a no-argument constructor that Gson uses, and a key missing from the JSON leaves that property
 * at its default.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName

class Billing {
    /**
     * Globals data
     */

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("month")
    var month: Int = 0

    @SerializedName("year")
    var year: Int = 0

    @SerializedName("childId")
    var childId: String = ""

    @SerializedName("childMonthNbDay")
    var childMonthNbDay = 0.0

    @SerializedName("childMonthNbHour")
    var childMonthNbHour = 0.0

    @SerializedName("deductionComment")
    var deductionComment: String = ""

    /**
     * Defaults to the EUR code when the JSON carries no currency key; nothing here checks the
     * value.
     */
    @SerializedName("currency")
    var currency: String = "EUR"


    @SerializedName("validated")
    var validated = 0

    /**
     * Starts at 2, not 0, so a bill built or parsed without this key reports 2.
     */
    @SerializedName("monthBill")
    var monthBill = 2

    @SerializedName("monthTotalRate")
    var monthTotalRate = 0.0

    /**
     * Month Data
     */
    @SerializedName("hourlyRate")
    var hourlyRate = 0.0

    @SerializedName("monthRate")
    var monthRate = 0.0

    @SerializedName("compHourlyRate")
    var compHourlyRate = 0.0

    @SerializedName("extraHourlyRate")
    var extraHourlyRate = 0.0

    @SerializedName("mealRate")
    var mealRate = 0.0

    @SerializedName("breakfastRate")
    var breakfastRate = 0.0

    @SerializedName("dinerRate")
    var dinerRate = 0.0

    @SerializedName("snackRate")
    var snackRate = 0.0

    @SerializedName("extraRate")
    var extraRate = 0.0

    @SerializedName("maintenanceRate")
    var maintenanceRate = 0.0

    @SerializedName("kmsRate")
    var kmsRate = 0.0

    @SerializedName("holidayRate")
    var holidayRate = 0.0

    @SerializedName("nbHour")
    var nbHour = 0.0

    @SerializedName("nbCompHour")
    var nbCompHour = 0.0

    @SerializedName("nbExtraHour")
    var nbExtraHour = 0.0

    @SerializedName("nbMeal")
    var nbMeal = 0.0

    @SerializedName("nbBreakfast")
    var nbBreakfast = 0.0

    @SerializedName("nbSnack")
    var nbSnack = 0.0

    @SerializedName("nbDiner")
    var nbDiner = 0.0

    @SerializedName("nbExtraTime")
    var nbExtraTime = 0.0

    @SerializedName("nbMaintenance")
    var nbMaintenance = 0.0

    @SerializedName("nbKms")
    var nbKms = 0.0

    /**
     * The total fields are filled from JSON or by callers; none is derived here from the matching
     * nb and rate fields.
     */
    @SerializedName("totalHourlyRate")
    var totalHourlyRate = 0.0

    @SerializedName("totalCompHourlyRate")
    var totalCompHourlyRate = 0.0

    @SerializedName("totalExtraHourlyRate")
    var totalExtraHourlyRate = 0.0

    @SerializedName("totalMealRate")
    var totalMealRate = 0.0

    @SerializedName("totalBreakfastRate")
    var totalBreakfastRate = 0.0

    @SerializedName("totalSnackRate")
    var totalSnackRate = 0.0

    @SerializedName("totalDinerRate")
    var totalDinerRate = 0.0

    @SerializedName("totalExtraRate")
    var totalExtraRate = 0.0

    @SerializedName("totalMaintenanceRate")
    var totalMaintenanceRate = 0.0

    @SerializedName("totalKmsRate")
    var totalKmsRate = 0.0


    @SerializedName("deduction")
    var deduction = 0.0

    /**
     * Starts as an empty list, so a bill parsed without this key iterates as having no extras.
     */
    @SerializedName("billExtras")
    var billExtras = ArrayList<BillingExtra>()


}
