package com.dalrelio.booparent.data.model

import java.util.Date
import unnamed.qv2

class ChildSubscription {

    @qv2("id")
    var id :Long = 0

    @qv2("begin")
    var begin : Date? = null

    @qv2("end")
    var end : Date? = null

    @qv2("level")
    var level = 0

    @qv2("periodicity")
    var periodicity = 0

    /**
     * Flags are Int, not Boolean, and stay 0 until set.
     */
    @qv2("isAutoRenewing")
    var autoRenewing = 0

    @qv2("isAcknowledged")
    var acknowledged = 0

    @qv2("parentAccountId")
    var parentAccountId = ""

    @qv2("plateform")
    var plateform = "ANDROID"

    @qv2("sku")
    var sku = ""

    @qv2("purchaseToken")
    var purchaseToken = ""

    @qv2("orderID")
    var orderID = ""

    @qv2("purchaseTime")
    var purchaseTime : Long = 0

    @qv2("purchaseState")
    var purchaseState = 0

    /**
     * childId and childIdList are both nullable and independent. Nothing here keeps them
     * consistent with each other.
     */
    @qv2("childId")
    var childId: String? = null

    @qv2("childIdList")
    var childIdList: List<String>? = null
}
