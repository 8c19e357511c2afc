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
        // Writes the marker that createFromParcel checks, then the fields in the order it reads
        // them.
        parcel.writeInt(1)
        parcel.writeInt(parentType)
        for (value in arrayOf(name, firstname, tel, email, idUnique, password, fcmToken, smartphoneId)) parcel.writeString(value)
        parcel.writeTypedList(childs)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PostParentDto?> = object : Parcelable.Creator<PostParentDto?> {
            override fun createFromParcel(parcel: Parcel): PostParentDto? {
                // A 0 marker yields null. Any other value yields the instance read back field by
                // field.
                return if (parcel.readInt() == 0) null else PostParentDto().apply {
                    parentType = parcel.readInt()
                    name = parcel.readString() ?: ""
                    firstname = parcel.readString() ?: ""
                    tel = parcel.readString() ?: ""
                    email = parcel.readString() ?: ""
                    idUnique = parcel.readString() ?: ""
                    password = parcel.readString() ?: ""
                    fcmToken = parcel.readString() ?: ""
                    smartphoneId = parcel.readString() ?: ""
                    childs = parcel.createTypedArrayList(ParentChildDto.CREATOR) ?: Collections.emptyList()
                }
            }

            override fun newArray(size: Int): Array<PostParentDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
