package unnamed

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.dalrelio.booparent.data.http.dto.PostParentDto
import java.util.UUID

class ParentRegistrationViewModel(val childDao: ChildDao, val sharedPreferencesManager: PreferenceHelper, val dataManager: UserRepository) : StateHolder() {
    val registrationResult = SingleLiveEvent<AuthenticationResult>()

    override fun clearState() {
        action.dispose()
    }

    init {
        action = Action()
    }

    fun register(emailAdress: String, parentPassword: String, parentName: String, parentFirstname: String, context: Context) {
        val fcm = FirebaseMessaging.getInstance()
        fcm.getToken().b(k22 { task ->
            var fcmToken: String
            // When task.o() is false, INVALID_TOKEN is emitted but registration still goes on with
            // a random token. Observers can then receive a second result from postParent.
            if (!task.o()) {
                registrationResult.h(AuthenticationResult.INVALID_TOKEN)
                fcmToken = "fake_token_" + UUID.randomUUID().toString()
            } else {
                val result = task.k()
                // A null or empty result is also replaced, so fcmToken is never empty. An example
                // value is "fake_token_" followed by a 36-character UUID.
                fcmToken = if (result.isNullOrEmpty()) {
                    "fake_token_" + UUID.randomUUID().toString()
                } else {
                    result
                }
            }

            // Preferences are written only when the token differs from the stored one.
            if (sharedPreferencesManager.fcmToken == null || fcmToken != sharedPreferencesManager.fcmToken) {
                sharedPreferencesManager.fcmToken = fcmToken
            }

            var postChildrenDto = ArrayList<ParentChildDto>()
            // getAll returns an empty list on SQLiteException, so with no readable children,
            // childs is sent as an empty list and never null.
            childDao.open()
            val childList: List<ChildDTO> = ArrayList<ChildDTO>(childDao.getAll())
            childDao.close()
            if (childList.isNotEmpty()) {
                postChildrenDto = ArrayList(childList.size)
                childList.forEach {
                    // title holds the child's name column and subtitle its identifier column, as
                    // read in cursorToChild.
                    postChildrenDto.add(ParentChildDto(it.title, it.subtitle))
                }
            }

            val postParentDto = PostParentDto()
            postParentDto.name = parentName
            postParentDto.firstname = parentFirstname
            // Every registration sends an empty phone number and parentType 0.
            postParentDto.tel = ""
            postParentDto.email = emailAdress
            postParentDto.parentType = 0
            postParentDto.idUnique = sharedPreferencesManager.parentUuid
            postParentDto.password = parentPassword
            postParentDto.fcmToken = fcmToken
            postParentDto.smartphoneId = sharedPreferencesManager.deviceUuid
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
        action.add(dataManager.createParent("https://app.service.example/", postParentDto)
                .o(vl3.b())
                .k(ya3.a())
                .m(
                        { response ->
                            if (response.isSuccess) {
                                sharedPreferencesManager.setParentRegistered(true)
                                // Ids missing from the response are stored as empty strings.
                                sharedPreferencesManager.deviceUuid = response.postParentDataResponse.smartphoneId ?: ""
                                sharedPreferencesManager.parentUuid = response.postParentDataResponse.parentId ?: ""

                                registrationResult.h(AuthenticationResult.SUCCESS)
                            } else {
                                // Only errorId 28 maps to EMAIL_INVALID. Every other failure,
                                // including a thrown error, maps to ERROR.
                                if (response.errorId == 28) {
                                    registrationResult.h(AuthenticationResult.EMAIL_INVALID)
                                } else {
                                    registrationResult.h(AuthenticationResult.ERROR)
                                }
                            }
                        }, { error ->
                    registrationResult.h(AuthenticationResult.ERROR)
                }
                ))
    }

    fun onSmartphoneChanged(smartphone: Boolean) {
    }
}
