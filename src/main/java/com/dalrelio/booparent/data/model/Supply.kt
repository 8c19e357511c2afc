package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import unnamed.qv2

data class Supply(
    @qv2("id")
    var id: Long = 0,

    @qv2("childId")
    val childId: String? = null,

    @qv2("date")
    val date: Date,

    @qv2("isCheck")
    var isCheck: Int = 0,

    @qv2("value")
    val value: Int = 0,

    @qv2("comment")
    val comment: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order; createFromParcel reads them back in the same order,
     * so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(childId)
        // The date goes as a Serializable and is cast back to Date on read, since it has no
        // default.
        parcel.writeSerializable(date)
        parcel.writeInt(isCheck)
        parcel.writeInt(value)
        parcel.writeString(comment)
    }

    companion object CREATOR : Parcelable.Creator<Supply> {
        override fun createFromParcel(parcel: Parcel): Supply {
            return Supply(
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Supply?> {
            return arrayOfNulls(size)
        }
    }

}
