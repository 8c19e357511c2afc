/*
 * Passes a child identifier and a date straight to MenuApi to get that month's menu.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetMenuResponse
import io.reactivex.Single

class MenuRepository(private val menuApi: MenuApi) {
    fun loadMenuForMonth(childIdentifier: String, date: String): Single<GetMenuResponse> {
        return menuApi.getMenuForMonth(childIdentifier, date)
    }
}
