/*
 * Turns a Retrofit response into its body text when the status is HttpStatusCode.OK and a body
 * exists, and into an empty string otherwise.
 */
package unnamed

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

object ResponseBodyExtractor : Function<Response<ResponseBody>, String> {
    override fun apply(response: Response<ResponseBody>): String {
        return if (response.code() == HttpStatusCode.OK.code && response.body() != null) {
            response.body()!!.string()
        } else {
            ""
        }
    }
}
