/*
 * Describes a parent account and its children. Gson sends it as JSON, and components pass it to
 * each other as a Parcelable. writeToParcel and createFromParcel must stay in step: first a marker
 * int, then parentType, then eight strings in a fixed order, then the child list, with each child
 * handled by ParentChildDto's own parcel code. Adding a field means putting it at the same
 * position on both sides, or every later read is shifted.
 */
package com.dalrelio.booparent.data.http.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Collections

class PostParentDto :
    Parcelable {
    @SerializedName(value = "parentType")
    var parentType = 0

    @SerializedName(value = "name")
    var name = ""

    @SerializedName(value = "firstname")
    var firstname = ""

    @SerializedName(value = "tel")
    var tel = ""

    @SerializedName(value = "email")
    var email = ""

    @SerializedName(value = "idUnique")
    var idUnique = ""

    @SerializedName(value = "password")
    var password: String = ""

    @SerializedName(value = "fcmToken")
    var fcmToken: String = ""

    @SerializedName(value = "smartphoneId")
    var smartphoneId: String = ""

    /**
     * Gson uses the key childs. With the empty default, an object whose children were never set
     * serializes as an empty array.
     */
    @SerializedName(value = "childs")
    var childs: List<ParentChildDto> = Collections.emptyList()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the marker that createFromParcel checks, then the fields in the order it reads
        // them.
        parcel.writeInt(1)
        parcel.writeInt(parentType)
        // The eight strings go out in this exact order, and the reads below repeat it one by one.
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
                    // Each child is rebuilt through ParentChildDto.CREATOR. A null list read back
                    // becomes an empty list, so the property stays non-null.
                    childs = parcel.createTypedArrayList(ParentChildDto.CREATOR) ?: Collections.emptyList()
                }
            }

            override fun newArray(size: Int): Array<PostParentDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
