/*
 * Fetches one child's information from the server, turns its presence records into timeline events
 * and publishes every outcome through LiveData fields for the UI. Requests run on the io scheduler
 * and deliver on the main thread, and each subscription goes into the CompositeDisposable in state
 * so that clearState can cancel all of them. The smiley, transmission and delete calls each reload
 * today's information after any response, and that reload feeds handleChildInfoResponse, which
 * calls buildEvents. isDateInfoRequested is shared between the request and the handler and decides
 * which date LiveData fires. A not-found reply with error id 6 removes the local child row through
 * childDao.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.ChildInfos
import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.Event
import com.dalrelio.booparent.data.model.Presence
import com.dalrelio.booparent.data.model.Transmission
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Loads and publishes one child's information. childDatabaseObject must be assigned before any
 * request or response handler runs, because its serverUrl, identifier and name are read there.
 */
class ChildViewModel(
    private val deviceTimeUtil: DeviceTimeUtil,
    private val dataManager: UserRepository,
    private val childDao: ChildDao,
    private val preferencesManager: PreferenceHelper
) : StateHolder() {
    /**
     * errorMessage carries the child's name, not a message text, and is set when a load or delete
     * request fails.
     */
    val errorMessage = SingleLiveEvent<String>()
    val genericErrorEvent = SingleLiveEvent<Boolean>()
    val childInfosLiveData: SingleLiveEvent<ChildInfos> = SingleLiveEvent()
    val dateInfosLiveData = SingleLiveEvent<Date>()
    /**
     * Shared between loadChildInfos and handleChildInfoResponse: when true, a successful response
     * publishes its dateInfos through dateInfosLiveData, and otherwise currentDateLiveData
     * receives the time the response arrived. Every successful response sets it back to false.
     */
    var isDateInfoRequested = false
    val currentDateLiveData = SingleLiveEvent<Date>()
    /**
     * A plain MutableLiveData keeps its last value, so an observer that subscribes later still
     * receives true.
     */
    val childNotFoundLiveData = MutableLiveData<Boolean>()
    val transmissionResultLiveData = SingleLiveEvent<Boolean>()
    val smileyUpdateLiveData = SingleLiveEvent<Boolean>()
    val deleteResultLiveData = SingleLiveEvent<Boolean>()
    val childDeletedLiveData = SingleLiveEvent<Boolean>()
    var childInfos: ChildInfos? = null
    lateinit var childDatabaseObject: ChildRecord;
    /**
     * Set to true once a successful response carries infos; nothing in this class sets it back to
     * false.
     */
    var hasChildInfos = false
    /**
     * Holds the sorted timeline from buildEvents and stays an empty list until the first
     * successful response.
     */
    var events: List<Event> = java.util.ArrayList()

    init {
        state = CompositeDisposable()
    }

    fun handleChildInfoResponse(response: GetChildInformationResponse?) {
        if (response == null) { // Error
            genericErrorEvent.value = true
        } else if (response.isSuccess) {
            val infos: ChildInfos = response.childInfos
            if (isDateInfoRequested) {
                dateInfosLiveData.value = infos.dateInfos
            } else {
                currentDateLiveData.value = Date(System.currentTimeMillis())
            }
            childInfos = infos
            if (infos != null) hasChildInfos = true
            // buildEvents runs before childInfosLiveData fires, so observers get infos whose
            // events list already holds the presence events.
            buildEvents(infos)
            childInfosLiveData.value = infos
            isDateInfoRequested = false
            // The deletion flag is checked only after the infos were published, so observers of a
            // deleted child receive both childInfosLiveData and childDeletedLiveData.
            if (response.childInfos.isDeleted == 1) childDeletedLiveData.value = true
        } else if (response.statusCode == ResponseStatus.NOT_FOUND.code
            && response.errorId == 6
        ) {
            // The child is not present anymore in backend's database, we have to remove it from local database
            childDao.open()
            // The local row is matched by identifier. The one-child flag is cleared only when no
            // stored child remains.
            val storedChild = childDao.findByIdentifier(childDatabaseObject.identifier)
            if (storedChild != null) childDao.delete(storedChild)
            val list = childDao.getAll()
            childDao.close()
            if (list.isEmpty()) preferencesManager.setOneChildInit(false)
            childNotFoundLiveData.value = true
        } else genericErrorEvent.value = true
    }

    /**
     * Appends events to infos.events for lastNightPresence, presence and nightPresence in that
     * order: one arrival event for each one with a date, plus a departure event when its departure
     * is set, for up to six events. For example, a presence with date and departure and the other
     * two null adds two events. Departure events carry only the departure message, with no
     * comment. infos.events must not be null, because the !! at the end throws otherwise. Each
     * call appends again, so a second call on the same object adds the same events twice.
     */
    fun buildEvents(infos: ChildInfos): ChildInfos {
        var event: Event
        val presence: Presence? = infos.presence
        val lastNightPresence: Presence? = infos.lastNightPresence
        val nightPresence: Presence? = infos.nightPresence
        if (lastNightPresence?.date != null) {
            event = Event()
            event.begin = lastNightPresence.date
            event.type = EventType.LAST_NIGHT_ARRIVAL.value
            event.comment = lastNightPresence.comment
            event.message = lastNightPresence.messageArrival
            infos.events?.add(event)
            if (lastNightPresence.departure != null) {
                event = Event()
                event.begin = lastNightPresence.departure
                event.type = EventType.LAST_NIGHT_DEPARTURE.value
                event.message = lastNightPresence.messageDeparture
                infos.events?.add(event)
            }
        }
        if (presence?.date != null) {
            event = Event()
            // The day presence's arrival type depends on isPresence through
            // PresenceType.fromValue, while both night entries use fixed types.
            val enumPresenceType = PresenceType.fromValue(presence.isPresence)
            event.begin = presence.date
            event.type = enumPresenceType.eventType
            event.comment = presence.comment
            event.message = presence.messageArrival
            infos.events?.add(event)
            if (presence.departure != null) {
                event = Event()
                event.begin = presence.departure
                event.type = EventType.DEPARTURE.value
                event.message = presence.messageDeparture
                infos.events?.add(event)
            }
        }
        if (nightPresence?.date != null) {
            event = Event()
            event.begin = nightPresence.date
            event.type = EventType.NIGHT_ARRIVAL.value
            event.comment = nightPresence.comment
            event.message = nightPresence.messageArrival
            infos.events?.add(event)
            if (nightPresence.departure != null) {
                event = Event()
                event.begin = nightPresence.departure
                event.type = EventType.NIGHT_DEPARTURE.value
                event.message = nightPresence.messageDeparture
                infos.events?.add(event)
            }
        }
        // events receives what EventSorter.sortByBegin returns for the whole list, holding the
        // server's own events together with the appended ones.
        events = EventSorter.sortByBegin(infos.events!!)
        return infos
    }

    fun updateEventSmiley(smiley: Int, eventId: Long) {
        state.add(
            dataManager.updateEventSmiley(childDatabaseObject.serverUrl, smiley, eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    smileyUpdateLiveData.value = response.isSuccess
                    // The reload follows any response, even one whose isSuccess is false, and
                    // passes the current flag. After a successful load the flag is false, so this
                    // reloads today's data. An error skips the reload.
                    loadChildInfos(deviceTimeUtil.getTodayNoonMillis(), isDateInfoRequested)
                }, { throwable: Throwable ->
                    smileyUpdateLiveData.value = false
                })
        )
    }

    /**
     * true updates an existing transmission and false posts a new one. Both use the child's serverUrl.
     */
    fun updateTransmission(transmission: Transmission, update: Boolean) {
        val request: Single<BooResponse> =
            if (update) putTransmission(transmission) else this.postTransmission(transmission)

        state.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    transmissionResultLiveData.value = response.isSuccess
                    loadChildInfos(deviceTimeUtil.getTodayNoonMillis(), isDateInfoRequested)

                }, { throwable: Throwable ->
                    transmissionResultLiveData.value = false
                })
        )
    }

    private fun postTransmission(transmission: Transmission): Single<BooResponse> =
        dataManager.postTransmission(childDatabaseObject.serverUrl, transmission)

    private fun putTransmission(transmission: Transmission): Single<BooResponse> =
        dataManager.updateTransmission(childDatabaseObject.serverUrl, transmission)

    fun reload() {
        // Load child infos for current date and not for date view
        isDateInfoRequested = false
        loadChildInfos(deviceTimeUtil.getTodayNoonMillis(), isDateInfoRequested)
    }

    /**
     * Once disposed, an RxJava CompositeDisposable disposes anything added to it at once, so
     * requests started before resetState are cancelled immediately.
     */
    override fun clearState() {
        state.dispose()
    }

    override fun resetState() {
        // A new CompositeDisposable replaces the one disposed in clearState before reload() adds a request.
        state = CompositeDisposable()
        reload()
    }

    fun deleteTransmission(transmission: Transmission) {
        // The doOnError callback sits before observeOn, so it runs on the thread that emits the
        // error; that is why it uses postValue. The subscriber's error branch then reports false
        // on deleteResultLiveData.
        state.add(
            dataManager.deleteTransmission(childDatabaseObject.serverUrl,
                transmission.id)
                .doOnError { throwable: Throwable? -> errorMessage.postValue(childDatabaseObject.name) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    deleteResultLiveData.value = response.isSuccess
                    loadChildInfos(deviceTimeUtil.getTodayNoonMillis(), isDateInfoRequested)
                }, { throwable: Throwable? -> deleteResultLiveData.value = false })
        )
    }

    /**
     * Both getters throw until a successful response has stored childInfos, and getAlerts also
     * throws when alerts is null.
     */
    fun getAlerts(): List<Alert> = childInfos!!.alerts!!

    fun getChildName(): String? = childInfos!!.child

    /**
     * The parameter shadows the field, so the first statement copies it into the field for
     * handleChildInfoResponse to read.
     */
    fun loadChildInfos(millis: Long, isDateInfoRequested: Boolean) {
        this.isDateInfoRequested = isDateInfoRequested
        // millis becomes the date string sent with the request; every caller in this class passes
        // getTodayNoonMillis.
        val date = deviceTimeUtil.formatIso8601(millis)

        state.add(
            dataManager.getChildInformation(childDatabaseObject.serverUrl, childDatabaseObject.identifier, date)
                .doOnError { t ->
                    errorMessage.setValue(childDatabaseObject.name)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getChildInformationResponse ->
                    handleChildInfoResponse(getChildInformationResponse)
                }, { throwable ->
                    errorMessage.setValue(childDatabaseObject.name)
                }))
    }
}
