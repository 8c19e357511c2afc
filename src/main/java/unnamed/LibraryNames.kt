package unnamed

import io.reactivex.Single

/** The names under which the code uses library types. */
typealias ApiCall<T> = Single<T>
typealias ua3<T> = Single<T>
