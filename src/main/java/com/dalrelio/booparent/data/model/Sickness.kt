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
        // A presence marker, then the fields; a missing date is written as -1
        parcel.writeInt(1)
        parcel.writeLong(begin?.time ?: -1)
        parcel.writeLong(end?.time ?: -1)
        parcel.writeLong(id)
        parcel.writeString(childId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(treatment)
    }

    companion object CREATOR : Parcelable.Creator<Sickness> {
        override fun createFromParcel(parcel: Parcel): Sickness? {
            // A nonzero marker yields a Sickness with the written fields and zero yields null.
            return if (parcel.readInt() != 0) Sickness().apply {
                begin = parcel.readLong().takeIf { it != -1L }?.let { Date(it) }
                end = parcel.readLong().takeIf { it != -1L }?.let { Date(it) }
                id = parcel.readLong()
                childId = parcel.readString() ?: ""
                name = parcel.readString() ?: ""
                description = parcel.readString() ?: ""
                treatment = parcel.readString() ?: ""
            } else null
        }

        override fun newArray(size: Int): Array<Sickness?> {
            return arrayOfNulls(size)
        }
    }
}
