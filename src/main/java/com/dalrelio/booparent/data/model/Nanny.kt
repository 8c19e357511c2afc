/*
 * Models a childminder profile that Gson fills from the annotated keys and that moves between
 * Android components as a Parcelable. writeToParcel and createFromParcel share a strict positional
 * layout: six strings, two doubles, an int, two strings, a serializable date, a string, then an
 * optional alert. Any field added or reordered in one method must be mirrored in the other, or
 * every later read is shifted. lastMessage is the only nested object, written only when it is
 * non-null.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * lastMessage is the only constructor field without a SerializedName annotation.
 */
class Nanny(
    @SerializedName("city") var city: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("firstname") var firstname: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("lat") var lat: Double = 0.0,
    @SerializedName("lon") var lon: Double = 0.0,
    @SerializedName("nbPlace") var nbPlace: Int = 0,
    @SerializedName("szipCode") var zipCode: String = "",
    @SerializedName("picturePath") var picturePath: String = "",
    @SerializedName("availabilityDate") var availabilityDate: Date? = null,
    @SerializedName("description") var description: String = "",
    var lastMessage: ExchangeAlert? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(email)
        dest.writeString(firstname)
        dest.writeString(name)
        dest.writeString(identifier)
        dest.writeString(language)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(nbPlace)
        dest.writeString(zipCode)
        dest.writeString(picturePath)
        // Written as Serializable so a null date is carried as well; the reader casts it back to
        // Date? and gets null in that case.
        dest.writeSerializable(availabilityDate)
        dest.writeString(description)
        // The 1/0 marker tells the reader whether an alert follows; with 0 nothing more is written
        // and createFromParcel sets lastMessage to null without calling ExchangeAlert.
        if (lastMessage != null) {
            dest.writeInt(1)
            lastMessage?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Nanny> {
        override fun newArray(size: Int): Array<Nanny?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Nanny {
            // Kotlin evaluates named arguments in written order, so these reads run top to bottom
            // and must match the order of the writes above.
            return Nanny(
                city = source.readString(),
                email = source.readString(),
                firstname = source.readString(),
                name = source.readString(),
                identifier = source.readString(),
                language = source.readString(),
                lat = source.readDouble(),
                lon = source.readDouble(),
                nbPlace = source.readInt(),
                zipCode = source.readString()!!,
                picturePath = source.readString()!!,
                availabilityDate = source.readSerializable() as Date?,
                description = source.readString()!!,
                lastMessage = if (source.readInt() != 0) ExchangeAlert.createFromParcel(source = source) else null
            )
        }
    }
}
