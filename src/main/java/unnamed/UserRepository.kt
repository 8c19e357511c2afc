/*
 * Wraps each ParentWebService call in a Single for the parent app, and stores children locally
 * through childDao. Most methods first pass serverUrl to the shared HeaderInterceptor with
 * setBaseUrl. Only then do they build the service call, which they cap with an RxJava timeout of
 * TIMEOUT_SECONDS. The billing, PDF and child information calls put an onErrorResumeNext fallback
 * object before that timeout. initChildUrl skips setBaseUrl and maps the raw body to text, and
 * getChildInformationForToday adds no timeout. createRetrofit builds a separate OkHttp and
 * Retrofit stack that parses Gson dates with DATE_PATTERN.
 */
package unnamed

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.dalrelio.booparent.data.http.dto.ChangeForgottenPasswordDto
import com.dalrelio.booparent.data.http.dto.ConnectParentDto
import com.dalrelio.booparent.data.http.dto.PostParentDto
import com.dalrelio.booparent.data.http.dto.RequestNewpasswordDto
import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.GetBillingForMonthAndYearResponse
import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.http.response.GetChildSubsStateForParentResponse
import com.dalrelio.booparent.data.http.response.GetNannyExchangeResponse
import com.dalrelio.booparent.data.http.response.GetNannyHolidaysResponse
import com.dalrelio.booparent.data.http.response.GetPDFResponse
import com.dalrelio.booparent.data.http.response.GetParentResponse
import com.dalrelio.booparent.data.http.response.InitialisationResponse
import com.dalrelio.booparent.data.http.response.PostChildSubsciptionResponse
import com.dalrelio.booparent.data.http.response.PostParentResponse
import com.dalrelio.booparent.data.http.response.SearchNannyResponse
import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.ChildSubscription
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.data.model.Sickness
import com.dalrelio.booparent.data.model.Transmission
import com.dalrelio.booparent.data.model.UpdateFCMToken
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import com.google.gson.GsonBuilder
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * UserRepository will handle all communication between App and Webservice
 *
 */
class UserRepository(var parentWebService: ParentWebService,
                     private val childDao: ChildDao,
                     private val requestInterceptor: HeaderInterceptor) {

    companion object {
        /**
         * Seconds. The value is converted to Long for the RxJava timeout on each Single and for
         * the OkHttp connect and read timeouts in createRetrofit, so a slow request can fail at
         * either level.
         */
        const val TIMEOUT_SECONDS = 30
        /**
         * Gson date format used by createRetrofit: the date, a literal T, the time, then a zone
         * offset in Z form such as +0100.
         */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }

    /**
     * The timeout wraps the whole call: if no result arrives within 30 seconds, the Single fails
     * with a TimeoutException instead of emitting a BooResponse.
     */
    fun updateEventSmiley(serverUrl: String, smiley: Int, eventId: Long): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateEventSmiley(eventId, smiley).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun updateAllergiesDiseases(serverUrl: String, appAllergiesDisease: AppAllergiesDisease): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateAllergiesDiseases(appAllergiesDisease).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Unlike the other updates, this returns the Retrofit Response wrapper. With the RxJava2 call
     * adapter, a non-2xx status therefore arrives as a value whose code the caller has to check,
     * not as an error.
     */
    fun updateFcmToken(serverUrl: String, updateFCMToken: UpdateFCMToken): Single<Response<BooResponse>> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateFCMToken(updateFCMToken).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun updateParent(serverUrl: String, parent: Parent): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateParent(parent).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun updateSickness(serverUrl: String, sickness: Sickness): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateSickness(sickness).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun updateTransmission(serverUrl: String, transmission: Transmission): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateTransmission(transmission).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun updateParentAllInfos(serverUrl: String, parent: Parent): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.updateParentAllInfos(parent).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun changePasswordForgotten(serverUrl: String, changeForgottenPasswordDto: ChangeForgottenPasswordDto): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.changePasswordForgotten(changeForgottenPasswordDto).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun connectParent(serverUrl: String, connectParentDto: ConnectParentDto): Single<PostParentResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.connectParent(connectParentDto).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun createParent(serverUrl: String, postParentDto: PostParentDto): Single<PostParentResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.createParent(postParentDto).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * The id is passed to the service as given. deleteAllergiesDiseases and deleteSickness take
     * String ids, while deleteTransmission takes a Long.
     */
    fun deleteAllergiesDiseases(serverUrl: String, id: String): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.deleteAllergiesDiseases(id).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun deleteSickness(serverUrl: String, sicknessId: String): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.deleteSickness(sicknessId).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun deleteTransmission(serverUrl: String, id: Long): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.deleteTransmission(id).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getPdf(serverUrl: String, identifier: String, month: Int, year: Int): Single<GetPDFResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // Order matters here. The fallback comes before timeout, so it sees only errors from the
        // service call. A TimeoutException raised after 30 seconds reaches the subscriber without
        // passing through PdfErrorFallback.
        return parentWebService.getPdf(identifier, month, year).onErrorResumeNext(PdfErrorFallback).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getChildSubsStateForParent(serverUrl: String, parentIdentifier: String): Single<GetChildSubsStateForParentResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.getAllParentIdentifier(parentIdentifier).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getBillingForMonthAndYear(serverUrl: String, identifier: String, month: Int, year: Int): Single<GetBillingForMonthAndYearResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // As in getPdf, BillingErrorFallback handles only errors from getBill, and the timeout
        // applied after it covers the whole chain.
        return parentWebService.getBill(identifier, month, year).onErrorResumeNext(BillingErrorFallback).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getChildInformation(serverUrl: String, childIdentifier: String, date: String): Single<GetChildInformationResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // The caller supplies date, which is sent to getInfosEnfants unchanged.
        // getChildInformationForToday builds the date from the current time instead.
        return parentWebService.getInfosEnfants(childIdentifier, date).onErrorResumeNext(ChildInfoErrorFallback).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun searchNannies(serverUrl: String, query: String): Single<SearchNannyResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // The query goes to getNannyForZipCodeOrCity as one string, so this method does not tell a
        // zip code from a city.
        return parentWebService.getNannyForZipCodeOrCity(query).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getNannyHolidays(serverUrl: String, nannyId: String): Single<GetNannyHolidaysResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.getNannyHolidays(nannyId).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Date() is evaluated when this method runs, not when the Single is subscribed, so a delayed
     * subscription still sends the earlier moment.
     */
    fun getChildInformationForToday(serverUrl: String, childId: String): Single<GetChildInformationResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // The date argument is the current time formatted by getDateTimeAsString. Unlike
        // getChildInformation, this call adds no fallback and no Rx timeout.
        return parentWebService.getInfosEnfants(childId, Date().getDateTimeAsString())
    }

    /**
     * This builds a standalone Retrofit whose requests pass through the given interceptor; it does
     * not replace parentWebService.
     */
    fun createRetrofit(interceptor: HeaderInterceptor, baseUrl: String): Retrofit {
        val builder = OkHttpClient.Builder()
        // Stetho is a network interceptor, so it sees requests as they go on the wire, after the
        // application interceptor added next has run.
        builder.addNetworkInterceptor(StethoInterceptor())
        // The given HeaderInterceptor runs as an application interceptor, once per call, before
        // the network-level Stetho interceptor.
        builder.addInterceptor(interceptor)
        // These OkHttp timeouts apply to each connect and each read separately. They are
        // independent of the 30-second Rx timeouts the other methods add.
        builder.connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        val client = builder.build()
        val gsonBuilder = GsonBuilder()
        // Gson formats and parses java.util.Date fields using DATE_PATTERN for every service built
        // from this Retrofit.
        gsonBuilder.setDateFormat(DATE_PATTERN)
        val gson = gsonBuilder.create()
        // The RxJava2 call adapter lets service interfaces created from this Retrofit return
        // Single, which matches the types the other methods hand back.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    /**
     * idUser is passed to getUserData unchanged. Like the other calls, the Single fails with a
     * TimeoutException after 30 seconds without a response.
     */
    fun getParentData(serverUrl: String, idUser: String): Single<GetParentResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.getUserData(idUser).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun getNannyExchangeData(serverUrl: String, idParent: String): Single<GetNannyExchangeResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.getUserExchangeData(idParent).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * This method does not call setBaseUrl first. The timeout covers only the request.
     * ResponseBodyExtractor then turns a non-OK or bodiless response into an empty string, so a
     * failure by status appears as that string rather than as an error.
     */
    fun initChildUrl(childIdentifier: String): Single<String> {
        return parentWebService.initWithBooTang(childIdentifier).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS).map(ResponseBodyExtractor)
    }

    fun postAllergiesDiseases(serverUrl: String, appAllergiesDisease: AppAllergiesDisease): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.postAllergiesDiseases(appAllergiesDisease).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Unlike the other posts, this returns PostChildSubsciptionResponse rather than BooResponse,
     * so callers read a different response type.
     */
    fun postChildSubscription(serverUrl: String, childSubscription: ChildSubscription): Single<PostChildSubsciptionResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.postChildSubscription(childSubscription).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun postSickness(serverUrl: String, sickness: Sickness): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.postSickness(sickness).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun postTransmission(serverUrl: String, transmission: Transmission): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.postTransmission(transmission).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Both identifiers are passed to the service in the order received: the child identifier
     * first, then the parent uid.
     */
    fun removeChildOnParentAccount(serverUrl: String, childIdentifier: String, parentUid: String): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.removeChildOnParentAccount(childIdentifier, parentUid).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * childIdentifier and deviceUUID are passed to removeSmatphoneForChild in that order, after
     * the base URL is set.
     */
    fun removeSmartphoneForChild(serverUrl: String, childIdentifier: String, deviceUUID: String): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.removeSmatphoneForChild(childIdentifier, deviceUUID).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    fun requestNewPassword(serverUrl: String, requestNewpasswordDto: RequestNewpasswordDto): Single<BooResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        return parentWebService.requestNewPassword(requestNewpasswordDto).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Opens childDao for this single insert and closes it straight after. The arguments are
     * reordered: this method takes childUrl first, but insert receives name, identifier, then url.
     * It returns true when insert gives back a non-null child and false otherwise. Nothing here
     * touches the interceptor or the network.
     */
    fun saveChild(childUrl: String, childIdentifier: String, childName: String): Boolean {
        childDao.open()
        val child = childDao.insert(childName, childIdentifier, childUrl)
        childDao.close()

        return child != null
    }

    fun initChild(serverUrl: String, initSmatphoneBody: InitSmatphoneBody): Single<InitialisationResponse> {
        requestInterceptor.setBaseUrl(serverUrl)
        // The service created here is not used; the call goes through parentWebService
        createRetrofit(requestInterceptor, serverUrl).create(ParentWebService::class.java)
        // subscribeOn(Schedulers.io()) makes the request run on an IO thread, while the other
        // methods leave the scheduler to the caller. The 30-second timeout is applied after it and
        // counts from subscription.
        return parentWebService.initChild(initSmatphoneBody)
                .subscribeOn(Schedulers.io()).timeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    }
}
