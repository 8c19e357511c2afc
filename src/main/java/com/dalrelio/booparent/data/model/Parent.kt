/*
 * Holds a parent's record in mutable fields that Gson maps by their serialized names, and carries
 * it through an Android Parcel. writeToParcel emits an int marker, the int type, then six strings,
 * and CREATOR.createFromParcel must read them back in exactly that order, so adding or reordering
 * a field means changing both sides together.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Parent() : Parcelable {

    @SerializedName("parentType")
    var parentType = 0

    @SerializedName("name")
    var name = ""

    @SerializedName("firstname")
    var firstname = ""

    @SerializedName("tel")
    var tel = ""

    @SerializedName("email")
    var email = ""

    @SerializedName("idUnique")
    var idUnique = ""

    @SerializedName("password")
    var password = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker, then the fields in the order createFromParcel reads them
        parcel.writeInt(1)
        parcel.writeInt(parentType)
        // The order of this array is the read order in createFromParcel; swapping two entries
        // would swap their values on the receiving side.
        for (value in arrayOf(name, firstname, tel, email, idUnique, password)) parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<Parent> {
        override fun createFromParcel(parcel: Parcel): Parent? {
            // A nonzero marker yields the Parent read back field by field and zero yields null.
            return if (parcel.readInt() != 0) Parent().apply {
                parentType = parcel.readInt()
                // A null string from the parcel becomes an empty string, which keeps the non-null
                // defaults.
                name = parcel.readString() ?: ""
                firstname = parcel.readString() ?: ""
                tel = parcel.readString() ?: ""
                email = parcel.readString() ?: ""
                idUnique = parcel.readString() ?: ""
                password = parcel.readString() ?: ""
            } else null
        }

        override fun newArray(size: Int): Array<Parent?> {
            return arrayOfNulls(size)
        }
    }
}
