/*
 * Serves as the onErrorResumeNext handler for child information requests: it answers any error
 * with a Single that fails with that same throwable.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object ChildInfoErrorFallback : Function<Throwable, SingleSource<out GetChildInformationResponse>> {
    override fun apply(throwable: Throwable): SingleSource<out GetChildInformationResponse> {
        return Single.error(throwable)
    }
}
