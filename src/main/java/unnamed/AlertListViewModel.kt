package unnamed

import androidx.lifecycle.MutableLiveData
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.ui.screen.alert.AlertActivity
import unnamed.DeviceTimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class AlertListViewModel(
    private val alertRepository: AlertRepository,
    private val booTools: DeviceTimeUtil
) : BaseViewModel() {

    /**
     * Last unfiltered list from the server. Every successful response replaces it with a new
     * ArrayList, and the filters always start from it.
     */
    private var alertList = arrayListOf<Alert>()

    val childInfoError = MutableLiveData<Boolean>()
    val alertsByDateLoaded = MutableLiveData<Boolean>()
    val alertsByChildLoaded = MutableLiveData<Boolean>()
    val alertLoaded = MutableLiveData<Boolean>()
    val rejectResult = MutableLiveData<Boolean>()
    val acceptResult = MutableLiveData<Boolean>()
    val alerts = MutableLiveData<List<Alert>>()
    val filterTypeState = MutableLiveData<AlertActivity.AlertFilterType>()
    private var filterType = AlertActivity.AlertFilterType.ALL

    fun loadChildInformation(childId: String) {
        prepareRequest()
        // Work runs on the io scheduler. Results come back on the main thread because
        // LiveData.value may only be set there.
        state.add(
            alertRepository.getEventsForDate(childId, booTools.formatIso8601Date(Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        // A response that succeeds but has null alerts throws here instead of
                        // publishing a list.
                        alertList = ArrayList(it.childInfos.alerts!!)
                        applyFilter()
                    } else {
                        childInfoError.value = true
                    }
                }, {
                    childInfoError.value = true
                })
        )
    }

    fun acceptAlert(alert: Alert) {
        prepareRequest()
        state.add(alertRepository.postAlertResponses(alert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // The list must be replaced before applyFilter, which reads alertList.
                    alertList = ArrayList(it.alertList)
                    // The result flag is published before the filtered list, so acceptResult
                    // observers fire first.
                    acceptResult.value = true
                    applyFilter()
                } else {
                    acceptResult.value = false
                }
            }, {
                acceptResult.value = false
            }))

    }


    // Way 0 marks received alerts, way 1 sent ones; when nothing is left the filter type is posted instead
    fun applyFilter() {
        // With ALL, the cached list itself is published without a copy. For example, ways [0, 1,
        // 0] under RECEIVE publish two alerts and under SEND one alert.
        val alerts = alertList
        when (filterType) {
            AlertActivity.AlertFilterType.RECEIVE -> ArrayList(alerts.filter { it.way == 0 })
            AlertActivity.AlertFilterType.SEND -> ArrayList(alerts.filter { it.way == 1 })
            else -> alerts
        }.let {
            when {
                it.isNotEmpty() -> { this.alerts.value = it }
                // On an empty result, alerts keeps its previous value.
                it.isEmpty() -> { this.filterTypeState.value = filterType }
            }
        }
    }

    override fun clearState() {
        // Only drops the current subscriptions. The container stays usable, so prepareRequest will
        // not replace it.
        state.clear()
    }

    override fun resetState() {
        prepareRequest()
    }

    fun loadAlert(id: Long) {
        prepareRequest()
        state.add(alertRepository.archiveAlert(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    alertList = ArrayList(it.alertList)
                    alertLoaded.value = true
                    applyFilter()
                } else {
                    alertLoaded.value = false
                }
            }, {
                alertLoaded.value = false
            }))
    }

    /**
     * The request carries the current device time, formatted as ISO 8601.
     */
    fun loadAlertsByDate(id: Long) {
        prepareRequest()
        state.add(
            alertRepository.checkAlert(id, booTools.formatIso8601Date(Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        alertList = ArrayList(it.alertList)
                        alertsByDateLoaded.value = true
                        applyFilter()
                    } else {
                        alertsByDateLoaded.value = false
                    }
                }, {
                    alertsByDateLoaded.value = false
                })
        )
    }

    // Recreates the disposable container once it is missing or disposed
    fun prepareRequest() {
        if (state == null || state.isDisposed)
            state = CompositeDisposable()
    }

    fun loadChildAlerts(id: Long) {
        prepareRequest()
        state.add(
            alertRepository.deleteAlert(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        alertList = ArrayList(it.alertList)
                        alertsByChildLoaded.value = true
                        applyFilter()
                    } else {
                        alertsByChildLoaded.value = false
                    }
                }, {
                    alertsByChildLoaded.value = false
                })
        )
    }

    /**
     * Later requests still work, because prepareRequest replaces the disposed container.
     */
    fun dispose() {
        state.dispose()
    }

    fun setFilterType(filterType: AlertActivity.AlertFilterType) {
        // Refilters the cached list locally without a new request.
        this.filterType = filterType
        applyFilter()
    }

    fun rejectAlert(alert: Alert) {
        prepareRequest()
        state.add(alertRepository.postAlert(alert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    alertList = ArrayList(it.alertList)
                    rejectResult.value = true
                    applyFilter()
                } else {
                    rejectResult.value = false
                }
            }, {
                rejectResult.value = false
            }))
    }

}
