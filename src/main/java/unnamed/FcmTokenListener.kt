/*
 * Stores a new FCM token and reports it to each stored child's server, using the owner view
 * model's preferences, data manager, smartphone id and disposable container. For each child, an
 * update call goes out first. Only when that call does not come back with errorId 0 does the chain
 * go on to a full child initialisation carrying the same token. Errors from either call end in an
 * empty handler.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.data.model.UpdateFCMToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class FcmTokenListener(private val owner: NannySearchViewModel) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        val newToken = instanceIdResult.token
        owner.getPreferences().setFcmToken(newToken)
        for (child in owner.getChildren()) {
            // Each child gets its own chain, and all chains write the same smartphoneId field on
            // the owner, so the last response to arrive sets the stored device UUID.
            owner.getState().add(owner.getDataManager().updateFcmToken(child.serverUrl, UpdateFCMToken(newToken, "ANDROID", owner.getSmartphoneId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map{ booResponse: Response<BooResponse> ->
                        if (booResponse.body() != null && booResponse.body()!!.errorId == 0) {
                            // The id returned by the update becomes the smartphone id and is
                            // persisted as the device UUID.
                            owner.setSmartphoneId(booResponse.body()!!.id)
                            owner.getPreferences().setDeviceUuid(owner.getSmartphoneId())
                            owner.getPreferences().setNeedToRefreshFcmToken(false)
                            // The exception ends the chain in the empty error handler below, so
                            // initChild in the flatMap runs only when the body is null or errorId
                            // is not 0.
                            throw IllegalArgumentException()
                        }
                    }
                    .flatMap { response -> owner.getDataManager().initChild(child.serverUrl, InitSmatphoneBody(child.identifier, newToken, owner.getPreferences().getDeviceUuid(), owner.getPreferences().getParentUuid(), "ANDROID", child.name)) }
                    .subscribe({ initialisationResponse ->
                            owner.setSmartphoneId(initialisationResponse.initialisationDataResponse.smartphoneId)
                            // The init response's smartphone id replaces the one in memory and the
                            // stored device UUID, and the refresh flag is cleared, as in the
                            // update branch.
                            owner.getPreferences().setDeviceUuid(owner.getSmartphoneId())
                            owner.getPreferences().setNeedToRefreshFcmToken(false)
                    }) {
                    }
            )
        }
    }
}
