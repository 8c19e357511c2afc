/*
 * Describes a period with optional begin and end dates, integer periodicity and type settings, an
 * id and two lists of Schedule entries, with names mapped for Gson.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Period() : Parcelable {

    @SerializedName("begin")
    var begin: Date? = null

    @SerializedName("end")
    var end: Date? = null

    @SerializedName("periodicity")
    var periodicity = 0

    @SerializedName("periodicityType")
    var periodicityType = 0

    @SerializedName("type")
    var type = 0

    /**
     * Defaults to 1, not 0, when no value is set.
     */
    @SerializedName("id")
    var id: Long = 1

    @SerializedName("childSchedule")
    var childSchedule = arrayListOf<Schedule>()

    @SerializedName("childNightSchedule")
    var childNightSchedule = arrayListOf<Schedule>()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Period> {
        override fun createFromParcel(parcel: Parcel): Period? {
            // Because only the marker is parceled, a Period read back here has only default
            // values: null dates, zeros, id 1 and empty schedule lists, whatever the sender held.
            return if (parcel.readInt() != 0) Period() else null
        }

        override fun newArray(size: Int): Array<Period?> {
            return arrayOfNulls(size)
        }
    }
}
