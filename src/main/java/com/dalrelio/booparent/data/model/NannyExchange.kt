/*
 * Pairs a nanny with her list of BooMessageExchange messages, as Gson reads them from alertList
 * and nanny, and parcels both. Each part is preceded by a 1/0 presence int, and the list also
 * writes its size before its elements. createFromParcel reads these ints in exactly the same
 * order, so the two methods must change together.
 */
package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NannyExchange(
    @SerializedName("alertList") var booMessageExchangeList: List<BooMessageExchange>?,
    @SerializedName("nanny") var nanny: Nanny?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (booMessageExchangeList != null) {
            dest.writeInt(1)
            // The size tells the reader how many elements to read; an empty list writes 1 then 0
            // and comes back as an empty list, not null.
            dest.writeInt(booMessageExchangeList!!.size)
            booMessageExchangeList?.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (nanny != null) {
            dest.writeInt(1)
            nanny?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<NannyExchange> {
        override fun newArray(size: Int): Array<NannyExchange?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): NannyExchange {
            return NannyExchange(
                booMessageExchangeList = if (source.readInt() != 0) arrayListOf<BooMessageExchange>().apply {
                    val size = source.readInt()
                    repeat(size) {
                        // Each element's reader must consume exactly what its writeToParcel wrote,
                        // or the nanny marker read next is taken from the wrong position.
                        add(BooMessageExchange.CREATOR.createFromParcel(source))
                    }
                } else null,
                nanny = if (source.readInt() != 0) {
                    Nanny.createFromParcel(source = source)
                } else null
            )
        }
    }


}
