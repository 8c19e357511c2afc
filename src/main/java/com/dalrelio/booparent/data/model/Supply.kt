/*
 * Holds one supply entry for a child as a data class mapped for Gson: an id, a required date, an
 * integer check flag, a value and an optional comment. Unlike the other models, it writes no
 * presence marker. The fields go straight into the Parcel, and createFromParcel passes them by
 * position to the constructor in the same order.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Supply(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("childId")
    val childId: String? = null,

    @SerializedName("date")
    val date: Date,

    @SerializedName("isCheck")
    var isCheck: Int = 0,

    @SerializedName("value")
    val value: Int = 0,

    @SerializedName("comment")
    val comment: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(childId)
        // The date goes through Java serialization, and the read side casts it back to Date.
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
