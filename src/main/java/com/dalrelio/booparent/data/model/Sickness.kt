package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import unnamed.qv2

class Sickness() : Parcelable {

    @qv2("begin")
    var begin: Date? = null

    @qv2("end")
    var end: Date? = null

    /**
     * Defaults to 1 rather than 0.
     */
    @qv2("id")
    var id: Long = 1


    @qv2("childId")
    var childId = ""


    @qv2("name")
    var name = ""


    @qv2("description")
    var description = ""

    @qv2("treatment")
    var treatment = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Sickness> {
        override fun createFromParcel(parcel: Parcel): Sickness? {
            // A nonzero marker yields a new Sickness with default field values and zero yields
            // null; only one int is consumed from the parcel.
            return if (parcel.readInt() != 0) Sickness() else null
        }

        override fun newArray(size: Int): Array<Sickness?> {
            return arrayOfNulls(size)
        }
    }
}
