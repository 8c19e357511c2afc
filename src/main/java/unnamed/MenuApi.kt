/*
 * Retrofit interface that fetches one child's menu for one month. The child id and date are
 * substituted into the URL path, and the call returns a single RxJava response.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetMenuResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface MenuApi {

    @GET("BooWebServices/BooParentWS/getMenuForChildByMonth/{childId}/{date}")
    fun getMenuForMonth(@Path("childId") childId: String, @Path("date") date: String): Single<GetMenuResponse>

}
