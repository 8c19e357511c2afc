package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.qv2

class Parent() : Parcelable {

    @qv2("parentType")
    var parentType = 0

    @qv2("name")
    var name = ""

    @qv2("firstname")
    var firstname = ""

    @qv2("tel")
    var tel = ""

    @qv2("email")
    var email = ""

    @qv2("idUnique")
    var idUnique = ""

    @qv2("password")
    var password = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Parent> {
        override fun createFromParcel(parcel: Parcel): Parent? {
            // A nonzero marker yields a new Parent with default field values and zero yields null;
            // only one int is consumed from the parcel.
            return if (parcel.readInt() != 0) Parent() else null
        }

        override fun newArray(size: Int): Array<Parent?> {
            return arrayOfNulls(size)
        }
    }
}
