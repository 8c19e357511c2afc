package com.dalrelio.booparent.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import unnamed.qv2

class NannyHoliday : Parcelable {

    @qv2("begin")
    var begin: Date? = null

    @qv2("end")
    var end: Date? = null

    /**
     * id defaults to 1, not 0 like the other models.
     */
    @qv2("id")
    var id:Long = 1

    @qv2("userId")
    var userId: String = ""

    @qv2("comment")
    var comment: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled; the fields are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NannyHoliday> {
        override fun newArray(size: Int): Array<NannyHoliday?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): NannyHoliday? {
            // Marker 0 gives null; otherwise a new instance with null dates, id 1 and empty userId
            // and comment.
            return if (source.readInt() != 0) NannyHoliday() else null
        }
    }
}
