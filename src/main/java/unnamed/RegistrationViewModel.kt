/*
 * Links a child to this device: registerChild settles on an FCM token, startRegistration asks the
 * UserRepository for the server URL of the child identifier, UrlValidator rejects an empty URL,
 * InitChildOnServer posts the device details to that URL and SaveInitResult stores the child
 * locally when the server accepts it. The chain runs on the IO scheduler and delivers to the main
 * thread, where handleInitResponse writes device data to preferences and publishes either
 * registrationSuccess or a string resource through errorResId. Each subscription is collected in
 * the CompositeDisposable kept in state and cancelled by clearState.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.InitialisationResponse
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.exception.RegistrationException
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class RegistrationViewModel(private val sharedPreferencesManager: PreferenceHelper,
                            private val dataManager: UserRepository) : StateHolder() {

    /**
     * Carries Android string resource ids, not text; observers resolve them.
     */
    val errorResId = MutableLiveData<Int>()
    val registrationSuccess = MutableLiveData<Boolean>()
    var fcmToken = ""
    /**
     * Set by handleInitResponse once the server accepted the link for the expected child;
     * registrationSuccess is posted only while it is true.
     */
    var registered = false
    /**
     * Kept from startRegistration so handleInitResponse can compare the childId the server echoes
     * against the identifier that was sent.
     */
    var childIdentifier: String? = null

    init {
        state = CompositeDisposable()
    }


    override fun clearState() {
        // A disposed CompositeDisposable also disposes anything added to it later, so after this
        // call no new registration can deliver results.
        state.dispose()
    }

    /**
     * Example: isSuccess true and childId equal to the sent "abc" updates preferences, sets
     * registered and posts success; a different childId posts registration_id_or_token_incorrect,
     * null posts inir_error, and a failure posts the message mapped from its statusCode.
     */
    fun handleInitResponse(response: InitialisationResponse?) {
        if (response != null && response.isSuccess) {

            val initialisationDataResponse = response.initialisationDataResponse

            if (initialisationDataResponse.childId.equals(childIdentifier)) {

                sharedPreferencesManager.setOneChildInit(true)
                sharedPreferencesManager.setDeviceUuid(initialisationDataResponse.smartphoneId)
                sharedPreferencesManager.setCurrentVersionCode(138)
                registered = true

            } else {
                errorResId.setValue(R.string.registration_id_or_token_incorrect)
            }
        } else if (response == null) {
            errorResId.setValue(R.string.inir_error)
        } else {
            errorResId.setValue(ResponseStatus.from(response.statusCode)!!.messageResId)
        }
        if (registered) {
            registrationSuccess.setValue(true)
        }

    }

    /**
     * A non-empty token is used as given and not written to preferences; an empty one triggers an
     * asynchronous Firebase lookup, and registration starts only inside its callback.
     */
    fun registerChild(childName: String, childIdentifier: String, fcmToken: String) {
        this.fcmToken = fcmToken
        if (fcmToken.isNotEmpty()) {
            startRegistration(childName, childIdentifier, this.fcmToken)
        } else {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener<String> { task ->
                // Without a usable FCM token a generated placeholder is registered instead
                val newToken = if (task.isSuccessful) {
                    val token = task.result
                    if (token == null || token.isEmpty()) {
                        "fake_token_${UUID.randomUUID()}"
                    } else {
                        token
                    }
                } else {
                    // The error is published, yet registration still continues with a placeholder
                    // token.
                    errorResId.setValue(R.string.invalid_token)
                    "fake_token_${UUID.randomUUID()}"
                }

                // Preferences are written only when no token is stored or the stored one differs.
                if (sharedPreferencesManager.getFcmToken() == null || newToken != sharedPreferencesManager.getFcmToken()) {
                    sharedPreferencesManager.setFcmToken(newToken)
                }


                startRegistration(childName, childIdentifier, newToken)
            })
        }

    }

    /**
     * A nested, not inner, class: it holds the view model explicitly and captures the identifiers
     * so flatMap can build the init request from the URL emitted upstream.
     */
    class InitChildOnServer (val viewModel: RegistrationViewModel, val childIdentifier: String, val fcmToken: String, val childName: String) : Function<String, SingleSource<out InitialisationResponse>> {

        class SaveInitResult(private val initChild: InitChildOnServer, private val url: String) : Function<InitialisationResponse, InitialisationResponse> {

            override fun apply(response: InitialisationResponse): InitialisationResponse {
                saveInitResult(response)
                return response
            }

            fun saveInitResult(initResponse: InitialisationResponse) {
                // The child is saved with this URL only when the server accepted the link and
                // echoed the child id that was sent.
                if (initResponse.isSuccess && initResponse.initialisationDataResponse.childId == initChild.childIdentifier)
                    initChild.viewModel.dataManager.saveChild(url, initChild.childIdentifier, initChild.childName)
            }
        }

        /**
         * The device and parent UUIDs are read from preferences when the URL arrives, not when
         * registration started.
         */
        override fun apply(url: String): SingleSource<out InitialisationResponse> =
                viewModel.dataManager.initChild(
                        url,
                        InitSmatphoneBody(
                                childIdentifier,
                                fcmToken,
                                viewModel.sharedPreferencesManager.getDeviceUuid(),
                                viewModel.sharedPreferencesManager.getParentUuid(),
                                "ANDROID", childName)).map(SaveInitResult(this, url))
    }

    /**
     * Stateless, hence an object: it returns the URL unchanged, and the exception thrown for an
     * empty one turns the chain into onError, which postRegistrationError maps to its message
     * resource.
     */
    object UrlValidator : Function<String, String> {
        override fun apply(url: String): String = url.apply {
            if (isEmpty()) {
                throw RegistrationException(R.string.registration_id_or_token_incorrect)
            }
        }
    }


    private fun startRegistration(childName: String, childIdentifier: String, fcmToken: String) {

        // Stored before the request so the later handleInitResponse compares against this call's
        // identifier.
        this.childIdentifier = childIdentifier

        val disposable = dataManager.initChildUrl(childIdentifier)
                .subscribeOn(Schedulers.io())
                .map(UrlValidator)
                .flatMap(InitChildOnServer(this, childIdentifier, fcmToken, childName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<InitialisationResponse> {
                    handleInitResponse(it)
                }, Consumer<Throwable> {
                    postRegistrationError(it)
                })
        state.add(disposable)

    }

    private fun postRegistrationError(error: Throwable) {

        // Only RegistrationException carries its own message; network, parsing and other errors
        // fall back to the generic inir_error string.
        val errorResourceId = if (error is RegistrationException) {
            error.messageResId
        } else {
            R.string.inir_error
        }
        errorResId.setValue(errorResourceId)

    }
}
