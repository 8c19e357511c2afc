package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.InitialisationResponse
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.exception.RegistrationException
import java.util.UUID

/**
 * Registers a child on this phone. It looks up the child's server URL, initialises the phone
 * there, saves the child, then posts either an error string resource or success.
 */
class RegistrationViewModel(private val sharedPreferencesManager: PreferenceHelper,
                            private val dataManager: UserRepository) : StateHolder() {

    val errorResId = wa<Int>()
    val registrationSuccess = wa<Boolean>()
    var fcmToken = ""
    var registered = false
    var childIdentifier: String? = null

    init {
        state = ab3()
    }


    override fun clearState() {
        state.d()
    }

    fun handleInitResponse(response: InitialisationResponse?) {
        if (response != null && response.isSuccess) {

            val initialisationDataResponse = response.initialisationDataResponse

            // The server must echo back the child id that was requested. Any other id is reported
            // as a wrong id or token.
            if (initialisationDataResponse.childId.equals(childIdentifier)) {

                sharedPreferencesManager.oneChildInit = true
                sharedPreferencesManager.deviceUuid = initialisationDataResponse.smartphoneId
                sharedPreferencesManager.currentVersionCode = 138
                registered = true

            } else {
                errorResId.h(R.string.registration_id_or_token_incorrect)
            }
        } else if (response == null) {
            errorResId.h(R.string.inir_error)
        } else {
            errorResId.h(ResponseStatus.from(response.statusCode)!!.messageResId)
        }
        if (registered) {
            registrationSuccess.h(true)
        }

    }

    fun registerChild(childName: String, childIdentifier: String, fCMToken: String) {
        this.fcmToken = fCMToken
        // An empty token means none was supplied, so one is fetched from Firebase before
        // registration starts.
        if (fCMToken.isNotEmpty()) {
            startRegistration(childName, childIdentifier, this.fcmToken)
        } else {
            FirebaseMessaging.getInstance().i().b(k22<String> { task ->
                // Without a usable FCM token a generated placeholder is registered instead
                val newToken = if (task.o()) {
                    val token = task.k()
                    // A null token and an empty token are both replaced by a placeholder.
                    if (token == null || token.isEmpty()) {
                        "fake_token_${UUID.randomUUID()}"
                    } else {
                        token
                    }
                } else {
                    // On failure the error is posted, but registration still continues with a
                    // placeholder token.
                    errorResId.h(R.string.invalid_token)
                    "fake_token_${UUID.randomUUID()}"
                }

                // The token is written only when it differs from the stored one.
                if (sharedPreferencesManager.fcmToken == null || newToken != sharedPreferencesManager.fcmToken) {
                    sharedPreferencesManager.fcmToken = newToken
                }


                startRegistration(childName, childIdentifier, newToken)
            })
        }

    }

    /**
     * Takes the child's server URL and sends the init request there. The body carries the stored
     * device and parent UUIDs and the fixed platform "ANDROID".
     */
    class InitChildOnServer (val viewModel: RegistrationViewModel, val childIdentifier: String, val fcmToken: String, val childName: String) : tb3<String, wa3<out InitialisationResponse>> {

        class SaveInitResult(private val initChild: InitChildOnServer, private val url: String) : tb3<InitialisationResponse, InitialisationResponse> {

            override fun apply(t: InitialisationResponse): InitialisationResponse {
                saveInitResult(t)
                return t
            }

            fun saveInitResult(initResponse: InitialisationResponse) {
                // The child is saved with this URL whether or not the response reports success,
                // because the response is not inspected here.
                initChild.viewModel.dataManager.saveChild(url, initChild.childIdentifier, initChild.childName)
            }
        }

        override fun apply(url: String): wa3<out InitialisationResponse> =
                viewModel.dataManager.initChild(
                        url,
                        InitSmatphoneBody(
                                childIdentifier,
                                fcmToken,
                                viewModel.sharedPreferencesManager.deviceUuid,
                                viewModel.sharedPreferencesManager.parentUuid,
                                "ANDROID", childName)).j(SaveInitResult(this, url))
    }

    /**
     * Stops the chain on an empty URL. The exception carries the string resource that is shown to
     * the user.
     */
    object UrlValidator : tb3<String, String> {
        override fun apply(url: String): String = url.apply {
            if (isEmpty()) {
                throw RegistrationException(R.string.registration_id_or_token_incorrect)
            }
        }
    }


    private fun startRegistration(childName: String, childIdentifier: String, fcmToken: String) {

        // Stored before the request so that handleInitResponse can compare it with the returned
        // child id.
        this.childIdentifier = childIdentifier

        val disposable = dataManager.initChildUrl(childIdentifier)
                .o(vl3.b())
                .j(UrlValidator)
                .i(InitChildOnServer(this, childIdentifier, fcmToken, childName))
                .k(ya3.a())
                .m(lb3<InitialisationResponse> {
                    handleInitResponse(it)
                }, lb3<Throwable> {
                    postRegistrationError(it)
                })
        state.c(disposable)

    }

    private fun postRegistrationError(error: Throwable) {

        // Only a RegistrationException carries a specific message. Every other failure shows the
        // generic init error.
        val errorResourceId = if (error is RegistrationException) {
            error.resId
        } else {
            R.string.inir_error
        }
        errorResId.h(errorResourceId)

    }
}
