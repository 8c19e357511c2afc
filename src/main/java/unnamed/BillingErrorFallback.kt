/*
 * Supplies an RxJava error handler for billing requests that resumes with a Single failing on the
 * same throwable, so the error passes on unchanged.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetBillingForMonthAndYearResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object BillingErrorFallback : Function<Throwable, SingleSource<out GetBillingForMonthAndYearResponse>> {
    override fun apply(throwable: Throwable): SingleSource<out GetBillingForMonthAndYearResponse> {
        return Single.error(throwable)
    }
}
