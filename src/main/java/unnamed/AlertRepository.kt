/*
 * Forwards alert, message and daily-event requests straight to ParentApi, so callers choose
 * threading, subscription and error handling on the returned Single. The repository holds no state
 * besides the API it is given, so its calls can come in any order.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.GetAlertResponse
import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.BooMessageExchange
import io.reactivex.Single

/**
 * Thin pass-through over ParentApi: each method returns the Single from the API as is, with no
 * mapping or error handling added here.
 */
class AlertRepository(val parentApi:ParentApi
) {
    fun postAlert(alert: Alert):Single<GetAlertResponse> {
        return parentApi.postAlert(alert)
    }
    /**
     * The alert id and date string reach the API untouched; whatever format the date needs is up
     * to the caller.
     */
    fun checkAlert(alertId: Long, date: String):Single<GetAlertResponse>{
        return parentApi.checkAlert(alertId,date)
    }
    fun archiveAlert(alertId: Long):Single<GetAlertResponse> {
        return parentApi.archiveAlert(alertId)
    }
    fun deleteAlert(alertId: Long):Single<GetAlertResponse> {
        return parentApi.deleteAlert(alertId)
    }
    fun postMessage(booMessageExchange: BooMessageExchange):Single<BooResponse>{
        return parentApi.postMessage(booMessageExchange)
    }
    /**
     * Delegates to ParentApi.getEventForDate, whose name differs from this method's.
     */
    fun getEventsForDate(childIdentifier: String, date: String): Single<GetChildInformationResponse> {
        return parentApi.getEventForDate(childIdentifier,date)
    }
    fun postAlertResponses(alert: Alert):Single<GetAlertResponse> {
        return parentApi.postAlertResponses(alert)
    }
}
