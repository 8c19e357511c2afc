/*
 * Holds the alert list for one screen and runs each alert action (load, reply, send, check,
 * archive, delete) as a background request whose result comes back on the main thread. Each action
 * first calls prepareRequest, so the shared state container exists and is not disposed, then adds
 * its subscription to it. On success the returned alerts replace alertList, the action's result
 * flag is set, and applyFilter publishes the list filtered by the current filterType. On failure
 * only the flag changes. setFilterType reruns the same filter on the held list without a request.
 */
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
    private val deviceTimeUtil: DeviceTimeUtil
) : BaseViewModel() {

    /**
     * The latest unfiltered alerts from the server. Each successful response replaces it with a
     * new copy instead of changing it in place.
     */
    private var alertList = arrayListOf<Alert>()

    /**
     * Each flag reports the outcome of one action: true on success, and false on an unsuccessful
     * response or an error. The exception is childInfoError, which is only ever set to true.
     */
    val childInfoError = MutableLiveData<Boolean>()
    val checkResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    val archiveResult = MutableLiveData<Boolean>()
    val sendResult = MutableLiveData<Boolean>()
    val replyResult = MutableLiveData<Boolean>()
    val alerts = MutableLiveData<List<Alert>>()
    /**
     * Posted instead of alerts when the filter leaves nothing, so the screen can tell which filter
     * came out empty.
     */
    val filterTypeState = MutableLiveData<AlertActivity.AlertFilterType>()
    /**
     * Starts as ALL, so every alert is shown until setFilterType is called.
     */
    private var filterType = AlertActivity.AlertFilterType.ALL

    /**
     * Asks for the child's events at the current device time. Unlike the other actions, success
     * sets no flag; the list reaches observers only through applyFilter.
     */
    fun loadChildInformation(childId: String) {
        prepareRequest()
        state.add(
            alertRepository.getEventsForDate(childId, deviceTimeUtil.formatIso8601Date(Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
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

    fun replyToAlert(alert: Alert) {
        prepareRequest()
        state.add(alertRepository.postAlertResponses(alert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // The response carries the whole updated list, and it replaces the held one.
                    alertList = ArrayList(it.alertList)
                    // The result flag is published before the filtered list, so replyResult
                    // observers fire first.
                    replyResult.value = true
                    applyFilter()
                } else {
                    replyResult.value = false
                }
            }, {
                replyResult.value = false
            }))

    }


    // Way 0 marks received alerts, way 1 sent ones; when nothing is left the filter type is posted instead
    fun applyFilter() {
        // Example: with SEND selected and every held alert on the received way, the filtered list
        // is empty. In that case alerts keeps its previous value and filterTypeState receives
        // SEND. With ALL, the held list itself is published, not a copy.
        when (filterType) {
            AlertActivity.AlertFilterType.RECEIVE -> ArrayList(alertList.filter { it.way == AlertSender.NOUNOU.value })
            AlertActivity.AlertFilterType.SEND -> ArrayList(alertList.filter { it.way == AlertSender.PARENT.value })
            else -> alertList
        }.let {
            // The two branches cover every case, so each call sets exactly one of the two LiveData
            // values.
            when {
                it.isNotEmpty() -> { this.alerts.value = it }
                it.isEmpty() -> { this.filterTypeState.value = filterType }
            }
        }
    }

    /**
     * Cancels running subscriptions but keeps the container usable, so prepareRequest does not
     * need to replace it.
     */
    override fun clearState() {
        state.clear()
    }

    override fun resetState() {
        prepareRequest()
    }

    fun archiveAlert(id: Long) {
        prepareRequest()
        state.add(alertRepository.archiveAlert(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    alertList = ArrayList(it.alertList)
                    archiveResult.value = true
                    applyFilter()
                } else {
                    archiveResult.value = false
                }
            }, {
                archiveResult.value = false
            }))
    }

    fun checkAlert(id: Long) {
        prepareRequest()
        // The alert id is sent together with the current device time.
        state.add(
            alertRepository.checkAlert(id, deviceTimeUtil.formatIso8601Date(Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        alertList = ArrayList(it.alertList)
                        checkResult.value = true
                        applyFilter()
                    } else {
                        checkResult.value = false
                    }
                }, {
                    checkResult.value = false
                })
        )
    }

    // Recreates the disposable container once it is missing or disposed
    fun prepareRequest() {
        if (state == null || state.isDisposed)
            state = CompositeDisposable()
    }

    fun deleteAlert(id: Long) {
        prepareRequest()
        state.add(
            alertRepository.deleteAlert(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        alertList = ArrayList(it.alertList)
                        deleteResult.value = true
                        applyFilter()
                    } else {
                        deleteResult.value = false
                    }
                }, {
                    deleteResult.value = false
                })
        )
    }

    /**
     * Disposes the container, which cancels all running requests. The next action's prepareRequest
     * creates a fresh container, so the view model still works afterward.
     */
    fun dispose() {
        state.dispose()
    }

    /**
     * Changes only the local filter. No request is made, and the held list is filtered again right
     * away.
     */
    fun setFilterType(filterType: AlertActivity.AlertFilterType) {
        this.filterType = filterType
        applyFilter()
    }

    fun sendAlert(alert: Alert) {
        prepareRequest()
        state.add(alertRepository.postAlert(alert)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // As with the other actions, the flag is set before applyFilter publishes the
                    // new list.
                    alertList = ArrayList(it.alertList)
                    sendResult.value = true
                    applyFilter()
                } else {
                    sendResult.value = false
                }
            }, {
                sendResult.value = false
            }))
    }

}
