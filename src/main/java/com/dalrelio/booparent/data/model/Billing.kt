package com.dalrelio.booparent.data.model

import unnamed.qv2

/**
 * Holds one child's billing for one month. Every field has a default, so a fresh instance is
 * usable before anything is assigned.
 */
class Billing {
    /**
     * Globals data
     */

    @qv2("id")
    var id: Long = 0

    @qv2("month")
    var month: Int = 0

    @qv2("year")
    var year: Int = 0

    @qv2("childId")
    var childId: String = ""

    /**
     * Day and hour counts are Double, so fractional values such as 12.5 hours can be held.
     */
    @qv2("childMonthNbDay")
    var childMonthNbDay = 0.0

    @qv2("childMonthNbHour")
    var childMonthNbHour = 0.0

    @qv2("deductionComment")
    var deductionComment: String = ""

    /**
     * Only one currency code exists for the whole record, and it is "EUR" unless set.
     */
    @qv2("currency")
    var currency: String = "EUR"


    /**
     * This is held as an Int, not a Boolean, and stays 0 until assigned.
     */
    @qv2("validated")
    var validated = 0

    @qv2("monthBill")
    var monthBill = 2

    @qv2("monthTotalRate")
    var monthTotalRate = 0.0

    /**
     * Month Data
     */
    @qv2("hourlyRate")
    var hourlyRate = 0.0

    @qv2("monthRate")
    var monthRate = 0.0

    @qv2("compHourlyRate")
    var compHourlyRate = 0.0

    @qv2("extraHourlyRate")
    var extraHourlyRate = 0.0

    @qv2("mealRate")
    var mealRate = 0.0

    @qv2("breakfastRate")
    var breakfastRate = 0.0

    @qv2("dinerRate")
    var dinerRate = 0.0

    @qv2("snackRate")
    var snackRate = 0.0

    @qv2("extraRate")
    var extraRate = 0.0

    @qv2("maintenanceRate")
    var maintenanceRate = 0.0

    @qv2("kmsRate")
    var kmsRate = 0.0

    @qv2("holidayRate")
    var holidayRate = 0.0

    @qv2("nbHour")
    var nbHour = 0.0

    @qv2("nbCompHour")
    var nbCompHour = 0.0

    @qv2("nbExtraHour")
    var nbExtraHour = 0.0

    @qv2("nbMeal")
    var nbMeal = 0.0

    @qv2("nbBreakfast")
    var nbBreakfast = 0.0

    @qv2("nbSnack")
    var nbSnack = 0.0

    @qv2("nbDiner")
    var nbDiner = 0.0

    @qv2("nbExtraTime")
    var nbExtraTime = 0.0

    @qv2("nbMaintenance")
    var nbMaintenance = 0.0

    @qv2("nbKms")
    var nbKms = 0.0

    /**
     * Totals are plain stored fields, so changing a rate or count here never recomputes them.
     */
    @qv2("totalHourlyRate")
    var totalHourlyRate = 0.0

    @qv2("totalCompHourlyRate")
    var totalCompHourlyRate = 0.0

    @qv2("totalExtraHourlyRate")
    var totalExtraHourlyRate = 0.0

    @qv2("totalMealRate")
    var totalMealRate = 0.0

    @qv2("totalBreakfastRate")
    var totalBreakfastRate = 0.0

    @qv2("totalSnackRate")
    var totalSnackRate = 0.0

    @qv2("totalDinerRate")
    var totalDinerRate = 0.0

    @qv2("totalExtraRate")
    var totalExtraRate = 0.0

    @qv2("totalMaintenanceRate")
    var totalMaintenanceRate = 0.0

    @qv2("totalKmsRate")
    var totalKmsRate = 0.0


    @qv2("deduction")
    var deduction = 0.0

    /**
     * The list is non-null and empty by default, so it can be iterated or appended to without a
     * null check.
     */
    @qv2("billExtras")
    var billExtras = ArrayList<BillingExtra>()


}
