/*
 * Holds a nanny's holiday period with its owner and comment, mapped by Gson. As a Parcelable it
 * writes only a presence marker, so unparcelling gives a default instance with null dates, id 1
 * and empty strings.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class NannyHoliday : Parcelable {

    @SerializedName("begin")
    var begin: Date? = null

    @SerializedName("end")
    var end: Date? = null

    /**
     * Defaults to 1, so a newly built or unparcelled holiday reports id 1.
     */
    @SerializedName("id")
    var id:Long = 1

    @SerializedName("userId")
    var userId: String = ""

    @SerializedName("comment")
    var comment: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled; the fields are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NannyHoliday> {
        override fun newArray(size: Int): Array<NannyHoliday?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): NannyHoliday? {
            // A nonzero marker gives a new default instance and zero gives null; no field values
            // are read.
            return if (source.readInt() != 0) NannyHoliday() else null
        }
    }
}
