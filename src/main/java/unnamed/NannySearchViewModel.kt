/*
 * Holds the parent-side screen state: locally stored child records, nanny search results, nanny
 * chat alerts, child subscriptions and the parent account. Each child record read or write opens
 * childDao and closes it around the call. Network calls go through dataManager as Rx streams
 * subscribed on the io scheduler and observed on the main thread, and each disposable is added to
 * the CompositeDisposable set in init. Results reach the UI only through SingleLiveEvent fields.
 * Several methods share mutable state: children, selectedChild, smartphoneId, pendingChildId (set
 * by registerChild, then checked and cleared by handleInitialisation) and alertsByNanny (filled by
 * groupAlertsFrom, read by getChatMessages).
 */
package unnamed

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.dto.ConnectParentDto
import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.dalrelio.booparent.data.http.dto.PostParentDto
import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.GetParentResponse
import com.dalrelio.booparent.data.http.response.InitialisationResponse
import com.dalrelio.booparent.data.model.BooMessageExchange
import com.dalrelio.booparent.data.model.ExchangeAlert
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.data.model.Nanny
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.exception.RegistrationException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID

class NannySearchViewModel(
        private val childDao: ChildDao,
        private val preferencesManager: PreferenceHelper,
        deviceTimeUtil: DeviceTimeUtil,
        private val dataManager: UserRepository
) : BaseViewModel() {
    /**
     * In-memory copy of the DAO rows. Several methods replace it with a fresh list, and
     * getChildren hands out this live instance, which FcmTokenListener iterates.
     */
    private var children = arrayListOf<ChildRecord>()
    private val noChildren = SingleLiveEvent<Boolean>()
    private val loadingState = SingleLiveEvent<Boolean>()
    private val childrenList = SingleLiveEvent<List<ChildRecord>>()
    private val childSelection = SingleLiveEvent<ChildRecord>()
    private val noChildrenEvent = SingleLiveEvent<Boolean>()
    private val childRegisterLoading = SingleLiveEvent<Boolean>()
    private val messageRes = SingleLiveEvent<Int>()
    private val nannySearchResult = SingleLiveEvent<Pair<Boolean, List<Nanny>?>>()
    private val nannyAlerts = SingleLiveEvent<Pair<Boolean, List<Nanny>?>>()
    private val parentResult = SingleLiveEvent<Pair<Boolean, Parent?>>()
    private val parentSaved = SingleLiveEvent<Boolean>()
    private val passwordChanged = SingleLiveEvent<Boolean>()
    private val parentUpdate = SingleLiveEvent<Parent>()
    private val registrationResult = SingleLiveEvent<RegistrationResult>()
    private val parentEvent = SingleLiveEvent<Parent>()
    private val saveResult = SingleLiveEvent<RegistrationResult>()
    /**
     * Set to the first child by loadChildren and cleared by refreshChildren when no rows remain;
     * ensureChildrenLoaded reloads rows only while it is null.
     */
    private var selectedChild: ChildRecord? = null
    /**
     * Identifier of the child whose registration is in flight; handleInitialisation compares the
     * server's childId against it.
     */
    private var pendingChildId: String? = null
    /**
     * Empty until registerFcmToken copies the stored device UUID into it; FcmTokenListener then
     * overwrites it from server responses.
     */
    private var smartphoneId = ""
    private var childMessages = arrayListOf<DalrelioSubscription>()
    /**
     * Alerts grouped by childminder identifier, taken from the last groupAlertsFrom call.
     */
    private var alertsByNanny = hashMapOf<String, List<ExchangeAlert>>()
    /**
     * Emits true after saveChildMessages, or false when loadSubscriptions gets a failed response
     * or an error.
     */
    private var subscriptionsResult = SingleLiveEvent<Boolean>()

    fun getNoChildrenEvent(): SingleLiveEvent<Boolean> = noChildrenEvent

    fun getParentEvent(): SingleLiveEvent<Parent> = parentEvent

    fun getSubscriptionsResult(): SingleLiveEvent<Boolean> = subscriptionsResult

    fun getParentResult(): SingleLiveEvent<Pair<Boolean, Parent?>> = parentResult

    fun getNannySearchResult(): SingleLiveEvent<Pair<Boolean, List<Nanny>?>> = nannySearchResult

    fun getParentSaved(): SingleLiveEvent<Boolean> = parentSaved

    fun getPasswordChanged(): SingleLiveEvent<Boolean> = passwordChanged

    fun getParentUpdate(): SingleLiveEvent<Parent> = parentUpdate

    fun getSaveResult(): SingleLiveEvent<RegistrationResult> = saveResult

    fun getRegistrationResult(): SingleLiveEvent<RegistrationResult> = registrationResult

    fun getSelectedChild(): ChildRecord? = selectedChild

    fun getChildSelection(): SingleLiveEvent<ChildRecord> = childSelection

    fun getChildrenList(): SingleLiveEvent<List<ChildRecord>> = childrenList

    fun getPreferences(): PreferenceHelper = preferencesManager

    fun getDataManager(): UserRepository = dataManager

    fun getMessageRes(): SingleLiveEvent<Int> = messageRes

    fun getNannyAlerts(): SingleLiveEvent<Pair<Boolean, List<Nanny>?>> = nannyAlerts

    fun getNoChildren(): SingleLiveEvent<Boolean> = noChildren

    fun getLoadingState(): SingleLiveEvent<Boolean> = loadingState

    /**
     * Becomes true once postParent stores a successful registration, and false again after
     * clearLocalData.
     */
    fun isLoggedIn(): Boolean = preferencesManager.isParentRegistered

    fun getChildRegisterLoading(): SingleLiveEvent<Boolean> = childRegisterLoading

    fun getSmartphoneId(): String = smartphoneId

    fun getChildren(): ArrayList<ChildRecord> = children

    fun getChildMessages(): ArrayList<DalrelioSubscription> = childMessages


    /**
     * A successful response goes through groupAlertsFrom, which emits true. A failed response or
     * an error emits false with an empty list.
     */
    fun loadNannyExchanges() {
        getState().add(dataManager.getNannyExchangeData("https://app.host.example/", preferencesManager.getParentUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nannyExchangeResponse ->
                    if (nannyExchangeResponse.isSuccess) {
                        val nannyExchangeList = nannyExchangeResponse.nannyExchangeList
                        groupAlertsFrom(nannyExchangeList)
                    } else {
                        nannyAlerts.setValue(Pair(false, Collections.emptyList()))
                    }
                }, {
                    nannyAlerts.setValue(Pair(false, Collections.emptyList()))
                }))
    }

    /**
     * The UI receives true with the server's list only on success; any failure or error gives
     * false and an empty list.
     */
    fun searchNannies(query: String) {
        getState().add(dataManager.searchNannies("https://app.host.example/", query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchNannyResponse ->
                    if (searchNannyResponse.isSuccess) {
                        nannySearchResult.setValue(Pair(true, searchNannyResponse.nannyList!!))
                    } else {
                        nannySearchResult.setValue(Pair(false, Collections.emptyList()))
                    }
                }, {
                    nannySearchResult.setValue(Pair(false, Collections.emptyList()))
                }))
    }

    /**
     * Reloads every row into a new list. On the first load after install, or until the patch flag
     * is set, each child's stored server URL is rewritten to the app host. The first child then
     * becomes the selection. With no rows, noChildren fires only for a parent who is not
     * registered.
     */
    fun loadChildren() {
        childDao.open()
        children = arrayListOf()
        children.addAll(childDao.getAll())
        if (!preferencesManager.isWsPatchApplied()) {
            for (child in children) {
                childDao.updateServer(child.identifier, "https://app.host.example/")
                // The flag is set inside the loop, so with zero stored children it stays unset and
                // the rewrite is tried again on the next load.
                preferencesManager.setWsPatchApplied()
            }
        }
        // postValue is used below, so this method can also run off the main thread.
        childDao.close()
        if (!children.isEmpty()) {
            selectedChild = children[0]
            childrenList.postValue(children)
        } else {
            if (!isLoggedIn()) {
                noChildren.postValue(true)
            }
        }
    }

    fun registerFcmToken() {
        // The listener sends smartphoneId in its update body, so it must be seeded from the stored
        // device UUID before the token request starts.
        smartphoneId = preferencesManager.getDeviceUuid()
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(FcmTokenListener(this))
    }


    /**
     * Builds one subscription per local child, in children order, using the server entry with the
     * matching childId when there is one. For example, local children A and B with a server list
     * holding B and C give [new blank A, server B]; C is dropped.
     */
    fun saveChildMessages(list: List<DalrelioSubscription>) {
       val  localChildren: MutableList<DalrelioSubscription> = ArrayList<DalrelioSubscription>()
        for (child in children) {
            var available = list.firstOrNull { it.childId == child.identifier }
            if (available == null) {
                available = DalrelioSubscription()
                available.childId = child.identifier
                available.childName = child.name
            } else {
                // The local record's name always wins over the name sent by the server.
                available.childName = child.name
            }
            localChildren.add(available)
        }
        // The merged list goes to the cache before it replaces childMessages and the result event
        // fires.
        SubscriptionCache.storeSubscriptions(localChildren)
        childMessages = ArrayList(localChildren)
        subscriptionsResult.setValue(true)
    }

    // Groups alerts by nanny, keeps each nanny's newest alert and orders nannies by latest message
    fun groupAlertsFrom(list: List<ExchangeAlert>) {
        val alertsPerNanny = HashMap<Nanny, List<ExchangeAlert>>()
        // The double !! requires every alert to carry a childminder with an identifier; otherwise
        // this throws before anything is emitted.
        alertsByNanny = HashMap(list.groupBy { it.childminder!!.identifier!! })
        for (nannyId in alertsByNanny.keys) {
            // The newest alert is picked by date, but the final nanny order below uses that
            // alert's originalDate.
            val lastMessage = alertsByNanny[nannyId]!!.sortedWith(compareByDescending<ExchangeAlert> { it.date }).first()
            // The Nanny object kept is the one on the group's first alert, and its lastMessage is
            // overwritten here.
            val childminder = alertsByNanny[nannyId]!![0].childminder!!
            childminder.lastMessage = lastMessage
            alertsPerNanny[childminder] = alertsByNanny[nannyId]!!
        }
        // Nannies are sorted newest first by lastMessage.originalDate. For example, nanny X whose
        // newest alert has originalDate 7 comes before nanny Y at 5.
        nannyAlerts.setValue(Pair(true, alertsPerNanny.keys.toList().sortedWith(compareByDescending<Nanny> { it.lastMessage?.originalDate })))
    }

    /**
     * Converts the alerts stored for one nanny into message objects for the chat view, keeping the
     * order groupBy preserved from the server list.
     */
    fun getChatMessages(nannyId: String): List<BooMessageExchange> {
        val alerts = alertsByNanny[nannyId]
        // An unknown nanny id, or a call before any alerts were loaded, gives an empty list rather
        // than null.
        if (alerts == null || alerts.isEmpty()) {
            return Collections.emptyList()
        }
        val messages : MutableList<BooMessageExchange> = arrayListOf()
        for (exchangeAlert in alerts) {
            val message = BooMessageExchange()
            message.value = exchangeAlert.value
            message.originalDate = exchangeAlert.originalDate
            message.date = exchangeAlert.date
            message.way = exchangeAlert.way
            message.id = exchangeAlert.id
            messages.add(message)
        }
        return messages
    }

    /**
     * Cycles a stored counter from 0 up to 10. The call that finds 10 resets the counter to 0 and
     * returns true, and every other call adds one and returns false. Starting at 0, the first ten
     * calls return false and the eleventh returns true.
     */
    fun advanceReviewLaunchCount(): Boolean {
        val launchCount = preferencesManager.appReviewLaunchCount
        if (launchCount == 10) {
            preferencesManager.setAppReviewLaunchCount(0)
            return true
        }
        preferencesManager.setAppReviewLaunchCount(launchCount + 1)
        return false
    }

    fun registerChild(childIdentifier: String, childName: String) { // Input validation
        if (childIdentifier.isNotEmpty() && childName.isNotEmpty()) {
            // This is set before the duplicate check, so a rejected duplicate also leaves it set.
            pendingChildId = childIdentifier
            childDao.open()
            // A child already stored locally is refused with registration_child_exist, and no
            // network call is made.
            val existing = childDao.findByIdentifier(childIdentifier)
            childDao.close()
            if (existing == null) {
                // The loading flag is cleared in doFinally, whichever way the chain ends.
                childRegisterLoading.setValue(true)
                // Only the initChildUrl lookup uses the trimmed identifier. The DAO lookup, the init
                // body and saveChild use it as given.
                getState().add(dataManager.initChildUrl(childIdentifier.trim { it <= ' ' })
                        .subscribeOn(Schedulers.io())
                        .map { childUrl: String ->
                            if (childUrl.isEmpty()) {
                                // An empty URL from the lookup becomes a RegistrationException, so
                                // showRegistrationError shows this specific message.
                                throw RegistrationException(R.string.registration_id_or_token_incorrect)
                            }
                            childUrl
                        }
                        .flatMap { childUrl: String ->
                            dataManager.initChild(childUrl,
                                    InitSmatphoneBody(
                                            childIdentifier,
                                            preferencesManager.getFcmToken()!!,
                                            preferencesManager.getDeviceUuid(),
                                            preferencesManager.getParentUuid(),
                                            "ANDROID",
                                            childName))
                                    .map {
                                        // The child is saved locally only after initChild
                                        // succeeds, and it is saved with the URL resolved by
                                        // initChildUrl.
                                        dataManager.saveChild(childUrl, childIdentifier, childName)
                                        it
                                    }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            // doFinally sits after observeOn, so it runs on the main thread on
                            // success, error or disposal.
                            childRegisterLoading.setValue(false)
                        }
                        .subscribe({ initialisationResponse: InitialisationResponse ->
                            handleInitialisation(initialisationResponse)
                        }, { throwable: Throwable -> showRegistrationError(throwable) }))
            } else {
                messageRes.setValue(R.string.registration_child_exist)
            }
        } else {
            messageRes.setValue(R.string.registration_error_empty)
        }
    }

    fun showRegistrationError(throwable: Throwable) {
        // Only a RegistrationException carries its own message; any other error shows the generic
        // init error.
        val errorMsg :Int  = if (throwable is RegistrationException) {
                throwable.messageResId

            } else {
                R.string.inir_error
            }
        // postValue lets this error path publish from any thread.
        messageRes.postValue(errorMsg)
    }

    /**
     * Accepts the registration only when the response carries data whose childId equals
     * pendingChildId. In that case it reloads and emits the stored children and saves the returned
     * smartphone id as the device UUID. Otherwise it reports the error and deletes the local row
     * that registerChild's chain saved.
     */
    fun handleInitialisation(response: InitialisationResponse) {
        if (response.initialisationDataResponse != null && response.initialisationDataResponse.childId == pendingChildId) {
            childDao.open()
            children = arrayListOf()
            children.addAll(childDao.getAll())
            childrenList.setValue(children)
            childDao.close()
            // selectedChild is not changed here.
            preferencesManager.setDeviceUuid(response.initialisationDataResponse.smartphoneId)
        } else {
            messageRes.postValue(R.string.registration_id_or_token_incorrect)
            childDao.open()
            // The !! relies on registerChild having set pendingChildId before the request started.
            val child = childDao.findByIdentifier(pendingChildId!!)
            if (child != null) {
                childDao.delete(child)
            }
            childDao.close()
        }
        // Cleared in both branches, so the next registration starts clean.
        pendingChildId = null
    }

    /**
     * On success the parent is marked registered, and the smartphone and parent ids are stored, or
     * empty strings when the response has no data.
     */
    fun postParent(postParentDto: PostParentDto) {
        getState().add(dataManager.createParent("https://app.host.example/", postParentDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        preferencesManager.setParentRegistered(true)
                        preferencesManager.setDeviceUuid(response.postParentDataResponse?.smartphoneId ?: "")
                        preferencesManager.setParentUuid(response.postParentDataResponse?.parentId ?: "")
                        registrationResult.setValue(RegistrationResult.SUCCESS)
                    } else {
                        // errorId 28 is the only failure code with its own result; saveParent uses
                        // the same mapping.
                        if (response.errorId == 28) {
                            registrationResult.setValue(RegistrationResult.EMAIL_INVALID)
                        } else {
                            registrationResult.setValue(RegistrationResult.ERROR)
                        }
                    }
                }) { throwable -> registrationResult.setValue(RegistrationResult.ERROR) })
    }

    /**
     * A response with isSuccess false is filtered out, leaving an empty Maybe that ignoreElement
     * still completes. Only a thrown error reaches the caller's error path.
     */
    fun removeChild(childUrl: String, childId: String, parentId: String): Completable {
        return dataManager.removeChildOnParentAccount(childUrl, childId, parentId)
                .filter { booResponse -> booResponse.isSuccess }
                .ignoreElement()
    }

    /**
     * The same filtering applies here, so a failed response also completes.
     */
    fun removeSmartphone(childUrl: String, childId: String, smartId: String): Completable {
        return dataManager.removeSmartphoneForChild(childUrl, childId, smartId)
                .filter { booResponse -> booResponse.isSuccess }
                .ignoreElement()
    }

    fun loadSubscriptions() {
        getState().add(dataManager.getChildSubsStateForParent("https://app.host.example/", preferencesManager.getParentUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // The merged list replaces childMessages and the result event reports
                        // true.
                        saveChildMessages(response.dalrelioSubscriptionList)
                    } else {
                        // A failure resets childMessages to an empty list before false is
                        // reported.
                        childMessages = java.util.ArrayList()
                        subscriptionsResult.setValue(false)
                    }
                },
                        { throwable: Throwable? ->
                            childMessages = java.util.ArrayList()
                            subscriptionsResult.setValue(false)
                        }))
    }

    fun setChildMessages(childMessages: ArrayList<DalrelioSubscription>) {
        this.childMessages = childMessages
    }

    fun setSmartphoneId(smartphoneId: String) {
        this.smartphoneId = smartphoneId
    }

    /**
     * index must lie within children, or ArrayList throws.
     */
    fun selectChild(index: Int) {
        selectedChild = children[index]
    }

    /**
     * Reads rows into a local list that shadows the field, so this.children and selectedChild are
     * left untouched. Nothing is emitted when there are no rows.
     */
    fun emitChildren() {
        childDao.open()
        val children = childDao.getAll()
        childDao.close()
        if (children != null && !children.isEmpty()) {
            childrenList.postValue(children)
        }
    }

    /**
     * parentUpdate carries the sent parent only on success. parentSaved reports the outcome on
     * every response.
     */
    fun updateParent(parent: Parent) {
        getState().add(dataManager.updateParent("https://app.host.example/", parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BooResponse ->
                    if (response.isSuccess) parentUpdate.setValue(parent)
                    // A network error reaches the UI only through this flag, as false.
                    parentSaved.setValue(response.isSuccess)
                }) { throwable: Throwable? ->
                    parentSaved.setValue(false)
                })
    }

    /**
     * Reloads rows after a deletion. With none left, it resets the one-child flag, clears the
     * selection, raises noChildrenEvent for a parent who is not registered and emits an empty
     * list.
     */
    fun refreshChildren() {
        childDao.open()
        val newChildren = childDao.getAll()
        childDao.close()
        children = arrayListOf()
        children.addAll(newChildren)
        if (children.isEmpty()) {
            preferencesManager.setOneChildInit(false)
            selectedChild = null
            if (!isLoggedIn()) {
                noChildrenEvent.postValue(true)
            }
            // setValue here requires the main thread, which holds when this runs from
            // deleteChild's doOnComplete.
            childrenList.setValue(listOf())
        } else {
            // The non-empty branch reads the DAO a second time through emitChildren.
            emitChildren()
        }
    }

    /**
     * Sends the whole parent record and maps the outcome like postParent, but stores nothing
     * locally.
     */
    fun saveParent(parent: Parent) {
        getState().add(dataManager.updateParentAllInfos("https://app.host.example/", parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ booResponse: BooResponse ->
                    if (booResponse.isSuccess) {
                        saveResult.setValue(RegistrationResult.SUCCESS)
                    } else {
                        if (booResponse.errorId == 28) {
                            saveResult.setValue(RegistrationResult.EMAIL_INVALID)
                        } else {
                            saveResult.setValue(RegistrationResult.ERROR)
                        }
                    }
                }) { throwable: Throwable? -> saveResult.setValue(RegistrationResult.ERROR) })
    }

    /**
     * Reloads children from the DAO only when nothing is selected; close runs in both branches.
     */
    fun ensureChildrenLoaded() {
        if (selectedChild == null) {
            childDao.open()
            children = arrayListOf()
            children.addAll(childDao.getAll())
        }
        childDao.close()
    }



    /**
     * Emits the server's success flag with its parent. An error emits false with null.
     */
    fun loadParent() {
        getState().add(dataManager.getParentData("https://app.host.example/", preferencesManager.getParentUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ parentResponse: GetParentResponse ->
                    parentResult.setValue(Pair(parentResponse.isSuccess, parentResponse.parent))
                }) { throwable: Throwable? -> parentResult.setValue(Pair(false, null)) })
    }

    /**
     * Runs only for a registered parent with a stored parent UUID. It emits parentEvent only when
     * the server returns a parent whose email is empty, and errors are ignored.
     */
    fun loadParentProfile() {
        if (!preferencesManager.getParentUuid().isNullOrEmpty()
                && isLoggedIn()
        ) {
            getState().add(dataManager.getParentData("https://app.host.example/", preferencesManager.getParentUuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ parentResponse: GetParentResponse ->
                        if (parentResponse.parent != null) {
                            if (parentResponse.parent?.email.isNullOrEmpty()) {
                                parentEvent.setValue(parentResponse.parent)
                            }
                        }
                    }) {})
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        // No endpoint changes a known password: the old one is checked by connecting with it, then
        // the account is saved again with the new one.
        getState().add(dataManager.getParentData("https://app.host.example/", preferencesManager.getParentUuid())
                .flatMap { parentResponse: GetParentResponse ->
                    val parent = parentResponse.parent ?: Parent()
                    // The email comes from the fetched parent, or from a new Parent when none came
                    // back; a missing FCM token is sent as an empty string.
                    dataManager.connectParent("https://app.host.example/", ConnectParentDto(parent.email, oldPassword,
                            preferencesManager.getFcmToken() ?: "", preferencesManager.getDeviceUuid()))
                            .flatMap { connectResponse ->
                                parent.password = newPassword
                                // The new password is set on the parent even when the connect call
                                // fails. A failed connect is passed on as the result, so its
                                // errorId picks the message below.
                                if (connectResponse.isSuccess) dataManager.updateParentAllInfos("https://app.host.example/", parent)
                                else Single.just<BooResponse>(connectResponse)
                            }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BooResponse ->
                    passwordChanged.setValue(response.isSuccess)
                    // For example, a connect response failing with errorId 58 sets passwordChanged
                    // to false and shows old_password_error.
                    messageRes.setValue(if (response.isSuccess) R.string.password_change_message
                            else if (response.errorId == 58) R.string.old_password_error else R.string.error_occure)
                }) { throwable: Throwable? ->
                    passwordChanged.setValue(false)
                    messageRes.setValue(R.string.error_occure)
                })
    }

    /**
     * Gets the current FCM token first and builds the registration from inside its callback, so
     * postParent always runs after the token is known.
     */
    fun registerParent(emailAdress: String, parentPassword: String, parentName: String, parentFirstname: String) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            var token: String?
            if (!task.isSuccessful) {
                // When the token request fails or returns an empty token, a random placeholder is
                // used so that registration still goes ahead.
                token = "fake_token_" + UUID.randomUUID().toString()
            } else {
                token = task.result
                if (token.isNullOrEmpty()) {
                    token = "fake_token_" + UUID.randomUUID().toString()
                }
            }
            // The token is written only when none is stored or it differs from the stored one.
            if(preferencesManager.getFcmToken() == null || token != preferencesManager.getFcmToken()) {
                preferencesManager.setFcmToken(token)
            }

            val postParentDto =
            PostParentDto()
            postParentDto.name = parentName
            postParentDto.firstname = parentFirstname
            postParentDto.tel = ""
            postParentDto.email = emailAdress
            postParentDto.parentType = 0
            postParentDto.idUnique = ""
            postParentDto.password = parentPassword
            postParentDto.fcmToken = token
            postParentDto.smartphoneId = preferencesManager.getDeviceUuid()
            // Every child in children at the moment the callback runs is sent with the
            // registration.
            val childsList: MutableList<ParentChildDto> = ArrayList(children.size)
            for (child in children) {
                childsList.add(ParentChildDto(child.name, child.identifier))
            }
            postParentDto.childs = childsList
            postParent(postParentDto)
        }
    }

    fun deleteChild(childToDelete: ChildRecord) {
        // A registered parent detaches the child from the parent account. Otherwise only this
        // smartphone is detached, using the device UUID. The local row goes only after that call.
        if (preferencesManager.isParentRegistered) {
            // The remote call runs on io. The deferred local delete starts only after it
            // completes, and refreshChildren then runs on the main thread.
            getState().add(removeChild(childToDelete.serverUrl, childToDelete.identifier, preferencesManager.getParentUuid())
                    .subscribeOn(Schedulers.io())
                    .andThen(Completable.defer { deleteChildLocal(childToDelete) })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { refreshChildren() }
                    .subscribe({ }) { throwable: Throwable? -> messageRes.setValue(R.string.error_occure) })
        } else {
            getState().add(removeSmartphone(childToDelete.serverUrl, childToDelete.identifier, preferencesManager.getDeviceUuid())
                    .subscribeOn(Schedulers.io())
                    .andThen(Completable.defer { deleteChildLocal(childToDelete) })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { refreshChildren() }
                    .subscribe({ }) { throwable: Throwable? -> messageRes.setValue(R.string.error_occure) })
        }
    }

    /**
     * Deletes the row synchronously while the Completable is being built, so callers wrap it in
     * defer to delay the DAO work until subscription.
     */
    fun deleteChildLocal(childToDelete: ChildRecord): Completable {
        childDao.open()
        childDao.delete(childToDelete)
        childDao.close()
        return Completable.complete()
    }

    /**
     * Wipes every stored child and the in-memory list, then resets the registration flag, the
     * parent UUID and the one-child flag.
     */
    fun clearLocalData() {
        childDao.open()
        val children = childDao.getAll()
        for (child in children) {
            childDao.delete(child)
        }
        childDao.close()
        this.children.clear()
        // The device UUID and FCM token are kept.
        preferencesManager.setParentRegistered(false)
        preferencesManager.setParentUuid("")
        preferencesManager.setOneChildInit(false)
    }
    /**
     * Every request adds its disposable to this container through getState().
     */
    init {
        this.setState(CompositeDisposable())
    }
}
