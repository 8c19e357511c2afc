/*
 * Carries one message exchanged between a childminder and a parent as a data class, so equality,
 * hashing and copy cover all seven constructor properties. writeToParcel writes the fields in a
 * fixed order and CREATOR reads them back in that same order into the constructor.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BooMessageExchange(
    var originalDate: Date? = null,
    var date: Date? = null,
    var id: Long = 0,
    var value: String? = null,
    var way: Int = 0,
    var childminderId: String? = null,
    var parentId: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BooMessageExchange> {
        override fun createFromParcel(parcel: Parcel): BooMessageExchange {
            // Reads must follow the write order exactly; swapping two reads of the same type would
            // silently mix fields, such as the two dates or the two id strings.
            return BooMessageExchange(
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BooMessageExchange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both dates go through Java serialization, since Date is Serializable, and are cast back
        // on read.
        dest.writeSerializable(originalDate)
        dest.writeSerializable(date)
        dest.writeLong(id)
        dest.writeString(value)
        dest.writeInt(way)
        dest.writeString(childminderId)
        dest.writeString(parentId)
    }
}
