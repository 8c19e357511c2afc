/*
 * An allergy or disease entry of a child, decoded by Gson and passed between Android components as
 * a Parcelable. The reader must take the values in exactly the order the writer puts them, so
 * adding or moving a field means changing both methods.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppAllergiesDisease : Parcelable {
    @SerializedName("type")
    var type: Int = 0
    /**
     * Defaults to 1, not 0, when the JSON has no id.
     */
    @SerializedName("id")
    var id: Long = 1
    @SerializedName("childId")
    var childId: String = ""
    @SerializedName("name")
    var name: String = ""
    @SerializedName("description")
    var description: String = ""
    @SerializedName("treatment")
    var treatment: String = ""


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the marker 1, then the fields, which Creator.createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is always 1, so what is written here is read back as an instance: for example, type
        // 2 and id 5 become the ints 1 and 2, then the long 5, then four strings.
        parcel.writeInt(1)
        parcel.writeInt(type)
        parcel.writeLong(id)
        parcel.writeString(childId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(treatment)
    }

    class Creator : Parcelable.Creator<AppAllergiesDisease?> {
        override fun createFromParcel(parcel: Parcel): AppAllergiesDisease? {
            // A marker of 0 gives null; any other value gives an instance with the written fields.
            return if (parcel.readInt() == 0) {
                null
            } else {
                AppAllergiesDisease().apply {
                    type = parcel.readInt()
                    id = parcel.readLong()
                    // A null string in the parcel becomes an empty string, which keeps the
                    // non-null defaults.
                    childId = parcel.readString() ?: ""
                    name = parcel.readString() ?: ""
                    description = parcel.readString() ?: ""
                    treatment = parcel.readString() ?: ""
                }
            }
        }

        override fun newArray(size: Int): Array<AppAllergiesDisease?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppAllergiesDisease?> = Creator()
    }
}
