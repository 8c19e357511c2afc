/*
 * Records an illness for a child identified by a string id, with optional begin and end dates and
 * text fields, mapped for Gson and parcelable. Dates cross the Parcel as epoch milliseconds in a
 * long, with -1 standing for a missing date. createFromParcel reads the fields back in the exact
 * order that writeToParcel writes them.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Sickness() : Parcelable {

    @SerializedName("begin")
    var begin: Date? = null

    @SerializedName("end")
    var end: Date? = null

    @SerializedName("id")
    var id: Long = 1


    @SerializedName("childId")
    var childId = ""


    @SerializedName("name")
    var name = ""


    @SerializedName("description")
    var description = ""

    @SerializedName("treatment")
    var treatment = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker, then the fields; a missing date is written as -1
        parcel.writeInt(1)
        // For example, a begin of Date(0) writes 0 and reads back as Date(0), and a null begin
        // writes -1 and reads back as null, so a real date at -1 ms would also come back null.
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
                // Null strings read back as empty, matching the non-null defaults.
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
