/*
 * Defines a Parcelable alert whose properties can only be assigned inside the class. Parcelling
 * carries just a presence marker, so a round trip gives an instance with id 0, way 0 and null
 * references.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ExchangeAlert : Parcelable {

    var id: Long = 0
        private set

    var value: String? = null
        private set

    var date: Date? = null
        private set

    var originalDate: Date? = null
        private set

    var way: Int = 0
        private set

    var childminder: Nanny? = null
        private set

    var childId: String? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled; the fields are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ExchangeAlert> {
        override fun newArray(size: Int): Array<ExchangeAlert?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): ExchangeAlert? {
            // A nonzero marker gives a new default instance and zero gives null; inside a Nanny
            // parcel this int follows Nanny's own marker, so a present alert takes two ints.
            return if (source.readInt() != 0) ExchangeAlert() else null
        }
    }
}
