package unnamed

import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.GetAlertResponse
import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.BooMessageExchange

/**
 * Thin pass-through over ParentApi: each method returns the ApiCall from the API as is, with no
 * mapping or error handling added here.
 */
class AlertRepository(val alertRetrofitProvider:ParentApi
) {
    fun postAlert(alert: Alert):ApiCall<GetAlertResponse> {
        return alertRetrofitProvider.postAlert(alert)
    }
    fun checkAlert(alertId: Long, date: String):ApiCall<GetAlertResponse>{
        return alertRetrofitProvider.checkAlert(alertId,date)
    }
    fun archiveAlert(alertId: Long):ApiCall<GetAlertResponse> {
        return alertRetrofitProvider.archiveAlert(alertId)
    }
    fun deleteAlert(alertId: Long):ApiCall<GetAlertResponse> {
        return alertRetrofitProvider.deleteAlert(alertId)
    }
    fun postMessage(booMessageExchange: BooMessageExchange):ApiCall<BooResponse>{
        return alertRetrofitProvider.postMessage(booMessageExchange)
    }
    fun getEventsForDate(childIdentifier: String, date: String): ApiCall<GetChildInformationResponse> {
        // Forwards to getEventForDate with the child identifier and date strings unchanged.
        return alertRetrofitProvider.getEventForDate(childIdentifier,date)
    }
    fun postAlertResponses(alert: Alert):ApiCall<GetAlertResponse> {
        return alertRetrofitProvider.postAlertResponses(alert)
    }
}
