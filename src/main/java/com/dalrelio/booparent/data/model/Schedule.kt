/*
 * Models one schedule entry as an integer day, an alternate value and begin/end strings, mapped
 * for Gson and used as the element type of Period's schedule lists.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Schedule() : Parcelable {

    @SerializedName("alternateValue")
    var alternateValue: Int = 0

    @SerializedName("day")
    var day = 1

    @SerializedName("begin")
    var begin: String? = ""

    @SerializedName("end")
    var end: String? = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule? {
            // A nonzero marker gives a default Schedule with day 1 and empty begin and end, since
            // no field is written to the parcel.
            return if (parcel.readInt() != 0) Schedule() else null
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
