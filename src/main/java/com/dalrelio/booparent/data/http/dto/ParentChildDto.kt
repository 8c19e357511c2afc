/*
 * Represents one child by name and id. Gson serializes it under the keys name and id, and Android
 * components pass it to each other as a Parcelable.
 */
package com.dalrelio.booparent.data.http.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ParentChildDto (
    @SerializedName(value = "name")
    var name: String = "",

    @SerializedName(value = "id")
    var id: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written name first and then id, the order createFromParcel reads them back
     * in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentChildDto> = object : Parcelable.Creator<ParentChildDto> {
            override fun createFromParcel(parcel: Parcel): ParentChildDto {
                // The !! throws NullPointerException if either string was written as null.
                // writeToParcel never does that, because both properties are non-null Strings.
                return ParentChildDto(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ParentChildDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
