/*
 * Declares the Retrofit HTTP API the parent app calls, one endpoint per method, each returning an
 * RxJava Single that emits the parsed response once or signals an error. Curly-brace segments in
 * each path are filled from the matching @Path arguments, and @Body objects are serialized by
 * whatever converter the Retrofit instance is built with. The interface holds no state of its own,
 * so its methods can be called in any order.
 */
package unnamed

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
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit generates the implementation at runtime; every path here is relative, so the host comes
 * from the base URL configured where the service is created.
 */
interface ParentWebService {


    /**
     * Both segments are inserted as strings, so the date must already be in the format the server
     * parses; a slash inside a value is percent-encoded rather than starting a new segment.
     */
    @GET("BooWebServices/BooParentWS/getInfosEnfant/{childIdentifier}/{date}")
    fun getInfosEnfants(
        @Path("childIdentifier") childIdentifier: String,
        @Path("date") date: String
    ): Single<GetChildInformationResponse>

    @POST("BooWebServices/BooParentWS/initSmartphoneForChildAndParent")
    fun initChild(@Body request: InitSmatphoneBody): Single<InitialisationResponse>

    @POST("BooWebServices/BooParentWS/postParentTransmission")
    fun postTransmission(@Body transmission: Transmission): Single<BooResponse>

    @PUT("BooWebServices/BooParentWS/updateParentTransmission")
    fun updateTransmission(@Body transmission: Transmission): Single<BooResponse>

    @DELETE("BooWebServices/BooParentWS/deleteParentTransmission/{id}")
    fun deleteTransmission(@Path("id") id: Long?): Single<BooResponse>

    /**
     * Unlike most methods the body is wrapped in retrofit2.Response, so a non-2xx status arrives
     * as a normal emission with its code readable instead of as an HttpException error, and the
     * caller must check isSuccessful itself.
     */
    @PUT("BooWebServices/BooParentWS/updateSmartphoneFcm")
    fun updateFCMToken(@Body fcmBody: UpdateFCMToken): Single<retrofit2.Response<BooResponse>>

    /**
     * Both values travel in the path and the PUT has no body; Int is written in decimal, e.g.
     * idEvent 42 and smiley 3 give .../updateEventSmiley/42/3.
     */
    @PUT("BooWebServices/BooParentWS/updateEventSmiley/{idEvent}/{smiley}")
    fun updateEventSmiley(@Path("idEvent") idEvent: Long, @Path("smiley") smiley: Int): Single<BooResponse>


    /**
     * One free-text segment serves for either a zip code or a city name; spaces and other reserved
     * characters are percent-encoded by Retrofit.
     */
    @GET("BooWebServices/BooParentWS/searchNounou/{search}")
    fun getNannyForZipCodeOrCity(@Path("search") search: String): Single<SearchNannyResponse>

    /**
     * Sign-up and connect both return PostParentResponse, so the same handling can read the
     * account from either call.
     */
    @POST("BooWebServices/BooParentWS/postParent")
    fun createParent(@Body createBody: PostParentDto): Single<PostParentResponse>

    @PUT("BooWebServices/BooParentWS/connect")
    fun connectParent(@Body createBody: ConnectParentDto): Single<PostParentResponse>

    @PUT("BooWebServices/BooParentWS/updateParent")
    fun updateParent(@Body updateBody: Parent): Single<BooResponse>

    @PUT("BooWebServices/BooParentWS/changePasswordForgotten")
    fun changePasswordForgotten(@Body changeBody: ChangeForgottenPasswordDto): Single<BooResponse>

    @PUT("BooWebServices/BooParentWS/passwordForgotten")
    fun requestNewPassword(@Body requestBody: RequestNewpasswordDto): Single<BooResponse>


    @GET("BooWebServices/BooParentWS/getParentInfos/{idParent}")
    fun getUserData(@Path("idParent") parentId: String): Single<GetParentResponse>

    /**
     * The method name does not match the endpoint: the request goes to getParentSubscription with
     * the parent identifier as its only segment.
     */
    @GET("BooWebServices/BooParentWS/getParentSubscription/{parentIdentifier}")
    fun getAllParentIdentifier(@Path("parentIdentifier") parentIdentifier: String): Single<GetChildSubsStateForParentResponse>

    @GET("BooWebServices/BooParentWS/getSearchExchanges/{idParent}")
    fun getUserExchangeData(@Path("idParent") parentId: String): Single<GetNannyExchangeResponse>

    @POST("BooWebServices/BooParentWS/postChildSubscription")
    fun postChildSubscription(@Body subs: ChildSubscription):Single<PostChildSubsciptionResponse>

    /**
     * Sends the same Parent type as updateParent but to a different endpoint; which fields each
     * endpoint stores is decided on the server.
     */
    @PUT("BooWebServices/BooParentWS/updateParentAllInfos")
    fun updateParentAllInfos(@Body parent:Parent):Single<BooResponse>


    /**
     * year and month are plain Int segments written without zero padding, so month 3 is sent as 3,
     * not 03.
     */
    @GET("BooWebServices/BooParentWS/getChildPDFBill/{idEnfant}/{year}/{month}")
    fun getPdf(@Path("idEnfant") idEnfant:String,
                   @Path("year") year: Int,
                   @Path("month") month:Int ):Single<GetPDFResponse>

    /**
     * Same path scheme as getPdf, but the response is the parsed bill for that month instead of
     * the PDF payload.
     */
    @GET("BooWebServices/BooParentWS/getChildBill/{idEnfant}/{year}/{month}")
    fun getBill(@Path("idEnfant") idEnfant:String,
               @Path("year") year: Int,
               @Path("month") month:Int ):Single<GetBillingForMonthAndYearResponse>

    /**
     * Both identifiers go in the path of the DELETE; the device is identified by the deviceImei
     * segment.
     */
    @DELETE("BooWebServices/BooParentWS/removeSmartphoneForChild/{idEnfant}/{deviceImei}")
    fun removeSmatphoneForChild(@Path("idEnfant") idEnfant:String,
                                @Path("deviceImei") deviceImei:String):Single<BooResponse>

    @DELETE("BooWebServices/BooParentWS/removeChildForParentAccount/{idEnfant}/{parentAccount}")
    fun removeChildOnParentAccount(@Path("idEnfant") idEnfant:String,
                                   @Path("parentAccount") parentAccount:String):Single<BooResponse>

    /**
     * Sickness and allergy or disease records follow the same pattern as transmissions: POST to
     * create, PUT to edit, DELETE by id, though these deletes take a String id where
     * deleteTransmission takes a Long.
     */
    @POST("BooWebServices/BooParentWS/postSickness")
    fun postSickness(@Body sickness: Sickness): Single<BooResponse>

    @PUT("BooWebServices/BooParentWS/updateSickness")
    fun updateSickness(@Body sickness: Sickness): Single<BooResponse>

    @DELETE("BooWebServices/BooParentWS/deleteSickness/{sicknessId}")
    fun deleteSickness(@Path("sicknessId") sicknessId: String): Single<BooResponse>

    @POST("BooWebServices/BooParentWS/postAllergiesDiseases")
    fun postAllergiesDiseases(@Body allergiesDiseases: AppAllergiesDisease): Single<BooResponse>

    @PUT("BooWebServices/BooParentWS/updateAllergiesDiseases")
    fun updateAllergiesDiseases(@Body allergiesDiseases: AppAllergiesDisease): Single<BooResponse>

    @DELETE("BooWebServices/BooParentWS/deleteAllergiesDiseases/{allergiesDiseasesId}")
    fun deleteAllergiesDiseases(@Path("allergiesDiseasesId") allergiesDiseasesId: String): Single<BooResponse>


    @GET("BooWebServices/BooParentWS/getNannyHoliday/{idChilminder}")
    fun getNannyHolidays(@Path("idChilminder") idChilminder : String): Single<GetNannyHolidaysResponse>

    /**
     * Only this endpoint lives under the bootang/BooTangWS prefix, and it returns the raw
     * ResponseBody inside a Response, leaving status checks and parsing to the caller, who must
     * also read or close the body.
     */
    @GET("bootang/BooTangWS/getChildServer/{idEnfant}")
    fun initWithBooTang(@Path("idEnfant") idEnfant: String): Single<Response<ResponseBody>>

}
