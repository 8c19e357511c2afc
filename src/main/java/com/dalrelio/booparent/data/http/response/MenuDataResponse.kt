/*
 * One menu entry as decoded by Gson: a date, a name and four course texts, each nullable because
 * any of these keys may be absent.
 */
package com.dalrelio.booparent.data.http.response

import com.google.gson.annotations.SerializedName
import java.util.Date

class MenuDataResponse {
    @SerializedName("date")
    var date: Date? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("starter")
    var starter: String? = null
    @SerializedName("main")
    var main: String? = null
    @SerializedName("dessert")
    var dessert: String? = null
    @SerializedName("snack")
    var snack: String? = null
}
