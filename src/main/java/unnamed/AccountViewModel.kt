/*
 * Runs a parent's account operations: signing in, asking for a password reset, and setting a new
 * password after a reset. Each operation builds a request object and calls UserRepository on the
 * io scheduler. It handles the reply on the main thread and posts the outcome to one of the
 * SingleLiveEvent fields for the screen to observe. Every subscription goes into the shared state
 * container, so clearState disposes whatever is still pending. Sign-in first fetches the messaging
 * token and stores it, and on success replaces the locally stored children.
 */
package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.data.http.dto.ChangeForgottenPasswordDto
import com.dalrelio.booparent.data.http.dto.ConnectParentDto
import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.dalrelio.booparent.data.http.dto.RequestNewpasswordDto
import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.PostParentResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.UUID

class AccountViewModel(
  private val childDao: ChildDao,
  private val sharedPreferencesManager: PreferenceHelper,
  private val dataManager: UserRepository
) : StateHolder() {

    /**
     * Posted only by connectParent: SUCCESS, INVALID_CREDENTIALS for errorId 19 or 58, otherwise
     * ERROR, including when the call itself fails.
     */
    val loginStatus = SingleLiveEvent<RegistrationResult>()
    /**
     * resetResult and accountNotFound are posted only by requestPasswordReset; the two fields
     * after them only by changePassword.
     */
    val resetResult = SingleLiveEvent<Boolean>()
    val changePasswordResult = SingleLiveEvent<Boolean>()
    val accountNotFound = SingleLiveEvent<Boolean>()
    val invalidTemporaryPassword = SingleLiveEvent<Boolean>()

    /**
     * Each request adds its subscription here, so this must be set before any public method runs.
     */
    init {
        state = CompositeDisposable()
    }

    override fun clearState() {
        // clear disposes every pending subscription, so later replies no longer reach the events,
        // while the container stays usable for new requests.
        state.clear()
    }

    fun changePassword(email: String, temporaryPassword: String, newPassword: String) {
        val changePasswordDto = ChangeForgottenPasswordDto()
        changePasswordDto.userEmail = email
        changePasswordDto.tempPassword = temporaryPassword
        changePasswordDto.newPassword = newPassword
        state.add(dataManager.changePasswordForgotten("https://api.parent.example/", changePasswordDto)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Consumer<BooResponse> { booResponse ->
              when (booResponse.errorId) {
                  // Inside this branch the comparison is always true, so errorId 0 posts true, 58
                  // goes to a separate event, and any other value, for example 12, posts false.
                  0 -> changePasswordResult.value = booResponse.errorId == 0
                  58 -> invalidTemporaryPassword.value = true
                  else -> changePasswordResult.value = false
              }
          }, Consumer<Throwable> { changePasswordResult.value = false }))
    }

    fun connectParent(emailAdresse: String, password: String) {
        // The request is sent only from the completion listener, so sign-in starts once the token
        // lookup finishes, whether it succeeded or not.
        FirebaseMessaging.getInstance().token
          .addOnCompleteListener { task ->
              // Without a usable FCM token, a random placeholder token is sent instead
              var token = if (!task.isSuccessful) {
                  "fake_token_${UUID.randomUUID()}"
              } else {
                  task.result
              }
              // A successful task can still yield null or an empty string, and this replaces those
              // with a random placeholder too.
              if (token.isNullOrEmpty()) {
                  token = "fake_token_${UUID.randomUUID()}"
              }
              // The token is written only when none is stored or it differs, so a repeated sign-in
              // with the same token leaves preferences untouched.
              if (sharedPreferencesManager.getFcmToken() == null || token != sharedPreferencesManager.getFcmToken()) {
                  sharedPreferencesManager.setFcmToken(token)
              }

              val connectParentDto = ConnectParentDto(emailAdresse, password, token, sharedPreferencesManager.getDeviceUuid())
              state.add(dataManager.connectParent("https://api.parent.example/", connectParentDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PostParentResponse> { response ->
                    if (response.isSuccess) {
                        // Children are saved before the flag and ids are written and before
                        // SUCCESS is posted, so observers reacting to SUCCESS find them stored.
                        saveChildren(response.postParentDataResponse!!.childs)
                        sharedPreferencesManager.setParentRegistered(true)
                        sharedPreferencesManager.setDeviceUuid(response.postParentDataResponse!!.smartphoneId
                              ?: "")
                        sharedPreferencesManager.setParentUuid(response.postParentDataResponse!!.parentId
                          ?: "")
                        loginStatus.setValue(RegistrationResult.SUCCESS)
                    } else {
                        when (response.errorId) {
                            19, 58 -> loginStatus.setValue(RegistrationResult.INVALID_CREDENTIALS)
                            else -> loginStatus.setValue(RegistrationResult.ERROR)
                        }
                    }
                }, Consumer<Throwable> { loginStatus.setValue(RegistrationResult.ERROR) }))
          }
    }

    /**
     * Replaces every stored child with the given list by deleting all rows first and then
     * inserting one per entry, so a null or empty list leaves no children stored.
     */
    fun saveChildren(childsList: List<ParentChildDto>?) {
        childDao.open()
        // The rows are copied into a new list before deleting, so the loop does not walk the
        // collection it is changing.
        val existingChildrens = ArrayList(childDao.getAll())
        for (child in existingChildrens) {
            childDao.delete(child)
        }
        if (childsList != null && childsList.isNotEmpty()) {

            for (child in childsList) {
                childDao.insert(child.name, child.id, "https://api.parent.example/")
            }
        }
        childDao.close()
    }

    fun requestPasswordReset(email: String) {
        val requestNewPasswordDto = RequestNewpasswordDto()
        requestNewPasswordDto.userEmail = email
        // displayLanguage gives the language's name rather than a code, for example "English" for
        // an English locale instead of "en".
        requestNewPasswordDto.lang = Locale.getDefault().displayLanguage
        state.add(dataManager.requestNewPassword("https://api.parent.example/", requestNewPasswordDto)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Consumer<BooResponse> { booResponse ->
              when (booResponse.errorId) {
                  0 -> resetResult.value = true
                  // In this case only accountNotFound is posted, so observers of resetResult see
                  // nothing.
                  19 -> accountNotFound.value = true
                  else -> resetResult.value = false
              }
          }, Consumer<Throwable> { resetResult.value = false }))
    }

}
