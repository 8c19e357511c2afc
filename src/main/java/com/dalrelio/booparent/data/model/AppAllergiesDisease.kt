package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.JsonName

class AppAllergiesDisease : Parcelable {
    @JsonName("type")
    var type: Int = 0
    @JsonName("id")
    var id: Long = 1
    @JsonName("childId")
    var childId: String = ""
    @JsonName("name")
    var name: String = ""
    @JsonName("description")
    var description: String = ""
    @JsonName("treatment")
    var treatment: String = ""


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the marker 1, which Creator.createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<AppAllergiesDisease?> {
        override fun createFromParcel(parcel: Parcel): AppAllergiesDisease? {
            // A marker of 0 gives null; any other value gives a new instance with default field
            // values.
            return if (parcel.readInt() == 0) {
                null
            } else {
                AppAllergiesDisease()
            }
        }

        override fun newArray(size: Int): Array<AppAllergiesDisease?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppAllergiesDisease?> = Creator()
    }
}
