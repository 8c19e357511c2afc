package com.dalrelio.booparent.data.http.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import unnamed.qv2

class PostParentDto :
    Parcelable {
    @qv2(value = "parentType")
    var parentType = 0

    @qv2(value = "name")
    var name = ""

    @qv2(value = "firstname")
    var firstname = ""

    @qv2(value = "tel")
    var tel = ""

    @qv2(value = "email")
    var email = ""

    @qv2(value = "idUnique")
    var idUnique = ""

    @qv2(value = "password")
    var password: String = ""

    @qv2(value = "fcmToken")
    var fcmToken: String = ""

    @qv2(value = "smartphoneId")
    var smartphoneId: String = ""

    /**
     * Collections.emptyList() is immutable, so assign a new list rather than adding to this one.
     */
    @qv2(value = "childs")
    var childs: List<ParentChildDto> = Collections.emptyList()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the marker that createFromParcel checks; any non-zero value is read back as an
        // instance.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PostParentDto?> = object : Parcelable.Creator<PostParentDto?> {
            override fun createFromParcel(parcel: Parcel): PostParentDto? {
                // A 0 marker yields null. Any other value yields a new instance holding the
                // default field values.
                return if (parcel.readInt() == 0) null else PostParentDto()
            }

            override fun newArray(size: Int): Array<PostParentDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
