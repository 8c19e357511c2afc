/*
 * Carries one subscription record whose fields Gson maps through their serialized names, and which
 * is passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must list fields in the same order because a Parcel is read back sequentially, so reordering or
 * adding a field on one side only shifts every later value.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class DalrelioSubscription(
    @SerializedName("subscriptionKreoStatus")
    val subscriptionStatus: String? = "",
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("anniversaryDate")
    val anniversaryDate: Date? = null,
    @SerializedName("sku")
    val sku: String = "",
    @SerializedName("alias")
    val alias: String = "",
    @SerializedName("childId")
    var childId: String = "",
    @SerializedName("childName")
    var childName: String = "",
    @SerializedName("endDate")
    var endDate: Date? = null,
    @SerializedName("period")
    var period: String = ""

) : Parcelable {

    /**
     * Non-null fields use !!, so a null string in the parcel throws a NullPointerException;
     * subscriptionStatus is read without it because it is nullable, and dates come back through
     * readSerializable with null kept as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readString()!!
    ) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalrelioSubscription) return false

        if (subscriptionStatus != other.subscriptionStatus) return false
        if (platform != other.platform) return false
        if (anniversaryDate != other.anniversaryDate) return false
        if (sku != other.sku) return false
        if (alias != other.alias) return false
        if (childId != other.childId) return false
        if (childName != other.childName) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable String gives 0 for null, so a missing status contributes
        // 0, just like the null dates below.
        var result = subscriptionStatus.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + (anniversaryDate?.hashCode() ?: 0)
        result = 31 * result + sku.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + childName.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DalrelioSubscription(subscriptionKreoStatus=$subscriptionStatus, platform=$platform, " +
                "anniversaryDate=$anniversaryDate, sku=$sku, alias=$alias, childId=$childId, childName=$childName, endDate=$endDate)"
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriptionStatus)
        parcel.writeString(platform)
        parcel.writeSerializable(anniversaryDate)
        parcel.writeString(sku)
        parcel.writeString(alias)
        parcel.writeString(childId)
        parcel.writeString(childName)
        parcel.writeSerializable(endDate)
        parcel.writeString(period)
    }

    /**
     * Android finds this companion through its CREATOR name when rebuilding instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DalrelioSubscription> {
        override fun createFromParcel(parcel: Parcel): DalrelioSubscription {
            return DalrelioSubscription(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DalrelioSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
