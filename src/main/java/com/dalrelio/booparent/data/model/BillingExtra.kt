/*
 * Describes one extra line on a bill, with a count, a rate, a total, a label and a comment tied to
 * a bill id, mapped from JSON through Gson keys and also declared Parcelable so it can be placed
 * in an Android Parcel or Bundle.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BillingExtra() : Parcelable {

    @SerializedName("billId")
    var billId: Long = 0

    @SerializedName("nb")
    var nb = 0.0

    @SerializedName("rate")
    var rate = 0.0

    @SerializedName("totalRate")
    var totalRate = 0.0

    @SerializedName("label")
    var label: String = ""

    @SerializedName("comment")
    var comment: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BillingExtra> {
        override fun createFromParcel(parcel: Parcel): BillingExtra? {
            return if (parcel.readInt() != 0) BillingExtra() else null
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable contract asks.
         */
        override fun newArray(size: Int): Array<BillingExtra?> {
            return arrayOfNulls(size)
        }
    }
}
