/*
 * Registers a parent on the server. register waits for the Firebase messaging token, then sends a
 * PostParentDto built from the sign-up fields, stored preferences and every child in ChildDao.
 * postParent sends it and reports the outcome through registrationResult. Its request is held in
 * state so clearState can cancel it.
 */
package unnamed

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.dalrelio.booparent.data.http.dto.PostParentDto
import com.google.android.gms.tasks.OnCompleteListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class ParentRegistrationViewModel(val childDao: ChildDao, val sharedPreferencesManager: PreferenceHelper, val dataManager: UserRepository) : StateHolder() {
    val registrationResult = SingleLiveEvent<RegistrationResult>()

    override fun clearState() {
        // dispose, unlike clear, also makes state dispose at once anything added to it later, so
        // postParent requests made after this are cancelled before they run.
        state.dispose()
    }

    init {
        state = CompositeDisposable()
    }

    fun register(emailAdress: String, parentPassword: String, parentName: String, parentFirstname: String, context: Context) {
        // The listener runs only after Firebase finishes the token request, so the rest of
        // registration never starts before a token, real or random, exists.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(OnCompleteListener { task ->
            var fcmToken: String
            // When task.isSuccessful is false, INVALID_TOKEN is emitted but registration still goes on with
            // a random token. Observers can then receive a second result from postParent.
            if (!task.isSuccessful) {
                registrationResult.setValue(RegistrationResult.INVALID_TOKEN)
                fcmToken = "fake_token_" + UUID.randomUUID().toString()
            } else {
                val result = task.result
                fcmToken = if (result.isNullOrEmpty()) {
                    "fake_token_" + UUID.randomUUID().toString()
                } else {
                    result
                }
            }

            // The preference is written only when no token is stored or the new token differs. A
            // random fallback token therefore replaces a stored real one.
            if (sharedPreferencesManager.getFcmToken() == null || fcmToken != sharedPreferencesManager.getFcmToken()) {
                sharedPreferencesManager.setFcmToken(fcmToken)
            }

            var postChildrenDto = ArrayList<ParentChildDto>()
            // open must come before getAll. If the database fails to open, getAll returns an empty
            // list and the parent is registered with no children.
            childDao.open()
            val childList: List<ChildRecord> = ArrayList<ChildRecord>(childDao.getAll())
            childDao.close()
            // With no stored children, the empty list created above is sent as childs.
            if (childList.isNotEmpty()) {
                postChildrenDto = ArrayList(childList.size)
                childList.forEach {
                    // name holds the child's name column and identifier its identifier column, as
                    // read in cursorToChild.
                    postChildrenDto.add(ParentChildDto(it.name, it.identifier))
                }
            }

            val postParentDto = PostParentDto()
            postParentDto.name = parentName
            postParentDto.firstname = parentFirstname
            postParentDto.tel = ""
            postParentDto.email = emailAdress
            postParentDto.parentType = 0
            // idUnique and smartphoneId come from preferences. A successful response overwrites
            // both with the server's parentId and smartphoneId.
            postParentDto.idUnique = sharedPreferencesManager.getParentUuid()
            postParentDto.password = parentPassword
            postParentDto.fcmToken = fcmToken
            postParentDto.smartphoneId = sharedPreferencesManager.getDeviceUuid()
            postParentDto.childs = postChildrenDto

            postParent(postParentDto, context)
        })
    }

    /**
     * Method used to create new parent on server using {@link PostParentDto}.
     * @param postParentDto - {@link PostParentDto}, containing all parent's data
     * @param context - Context, android context
     */
    fun postParent(postParentDto: PostParentDto, context: Context)  {
        state.add(dataManager.createParent("https://app.service.example/", postParentDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.isSuccess) {
                                // The registered flag is set before the response body is read. If
                                // postParentDataResponse is null, the !! on the next line throws
                                // after the flag is already true.
                                sharedPreferencesManager.setParentRegistered(true)
                                sharedPreferencesManager.setDeviceUuid(response.postParentDataResponse!!.smartphoneId ?: "")
                                sharedPreferencesManager.setParentUuid(response.postParentDataResponse!!.parentId ?: "")

                                registrationResult.setValue(RegistrationResult.SUCCESS)
                            } else {
                                // Only errorId 28 yields EMAIL_INVALID. Every other failed
                                // response, and any stream error, yields ERROR.
                                if (response.errorId == 28) {
                                    registrationResult.setValue(RegistrationResult.EMAIL_INVALID)
                                } else {
                                    registrationResult.setValue(RegistrationResult.ERROR)
                                }
                            }
                        }, { error ->
                    registrationResult.setValue(RegistrationResult.ERROR)
                }
                ))
    }

    fun onSmartphoneChanged(isForSetting: Boolean) {
    }
}
