/*
 * Describes a child's subscription purchase, with its period, level, platform and store purchase
 * data, as a Gson model whose properties take their JSON keys from the SerializedName annotations;
 * defaults stand when a key is absent.
 */
package com.dalrelio.booparent.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class ChildSubscription {

    @SerializedName("id")
    var id :Long = 0

    @SerializedName("begin")
    var begin : Date? = null

    @SerializedName("end")
    var end : Date? = null

    @SerializedName("level")
    var level = 0

    @SerializedName("periodicity")
    var periodicity = 0

    /**
     * The JSON keys keep an is prefix that the Kotlin properties drop, so renaming either side
     * breaks the mapping.
     */
    @SerializedName("isAutoRenewing")
    var autoRenewing = 0

    @SerializedName("isAcknowledged")
    var acknowledged = 0

    @SerializedName("parentAccountId")
    var parentAccountId = ""

    @SerializedName("plateform")
    var plateform = "ANDROID"

    @SerializedName("sku")
    var sku = ""

    @SerializedName("purchaseToken")
    var purchaseToken = ""

    @SerializedName("orderID")
    var orderID = ""

    @SerializedName("purchaseTime")
    var purchaseTime : Long = 0

    @SerializedName("purchaseState")
    var purchaseState = 0

    @SerializedName("childId")
    var childId: String? = null

    @SerializedName("childIdList")
    var childIdList: List<String>? = null
}
