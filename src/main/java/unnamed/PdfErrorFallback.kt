/*
 * Error handler for PDF requests: any throwable becomes a Single that fails with that same
 * throwable, leaving the error unchanged.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetPDFResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object PdfErrorFallback : Function<Throwable, SingleSource<out GetPDFResponse>> {
    override fun apply(throwable: Throwable): SingleSource<out GetPDFResponse> {
        return Single.error(throwable)
    }
}
