/*
 * Declares the Retrofit bindings for the parent-side web service, with one HTTP request per method
 * whose relative path is resolved against the base URL of the Retrofit instance that creates this
 * interface. Path placeholders are filled from the @Path arguments, and @Body objects are
 * serialized by that instance's converter. Every call returns an RxJava Single, which yields
 * either one parsed response or an error.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.BooResponse
import com.dalrelio.booparent.data.http.response.GetAlertResponse
import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.BooMessageExchange
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * App Parent related API with binding specifications of each endpoint
 */
interface ParentApi {

    @GET("BooWebServices/BooParentWS/getInfosEnfant/{childIdentifier}/{date}")
    fun getEventForDate(
        @Path ("childIdentifier") childIdentifier: String,
        @Path ("date") dateValue: String
    ): Single<GetChildInformationResponse>


    /**
     * The message object is sent as the request body, and the reply is read as a plain
     * BooResponse.
     */
    @POST("BooWebServices/BooParentWS/postMessage")
    fun postMessage(@Body message: BooMessageExchange): Single<BooResponse>


    /**
     * Despite the post name, this is sent as an HTTP PUT with the alert as body.
     */
    @PUT("BooWebServices/BooParentWS/postAlert")
    fun postAlert(@Body message: Alert): Single<GetAlertResponse>

    @PUT("BooWebServices/BooParentWS/postAlertResponse")
    fun postAlertResponses(@Body message: Alert): Single<GetAlertResponse>

    /**
     * The Long id is written into the path as its decimal text.
     */
    @PUT("BooWebServices/BooParentWS/checkAlert/{idAlert}/{date}")
    fun checkAlert(
        @Path ("idAlert") idAlert:Long,
        @Path ("date") date:String
    ): Single<GetAlertResponse>

    @DELETE("BooWebServices/BooParentWS/deleteAlert/{idAlert}")
    fun deleteAlert(@Path ("idAlert") idAlert:Long): Single<GetAlertResponse>

    @DELETE("BooWebServices/BooParentWS/archiveAlert/{idAlert}")
    fun archiveAlert(@Path ("idAlert") idAlert:Long): Single<GetAlertResponse>




}
