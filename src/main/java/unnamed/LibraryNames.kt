package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Single

/** The names under which the code uses library types. */
typealias qv2 = SerializedName
typealias JsonName = SerializedName
typealias JsonKey = SerializedName
typealias ApiCall<T> = Single<T>
typealias ua3<T> = Single<T>
