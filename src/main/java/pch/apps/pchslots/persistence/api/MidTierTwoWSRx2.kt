/*
 * Declares Retrofit endpoints whose address is passed on every call through @Url, resolved against
 * the Retrofit base URL, with an absolute url replacing it. Each returns
 * Single<Response<ResponseBody>>. With the RxJava2 adapter, a non-2xx status still succeeds as a
 * Response and only transport errors fail the Single, so callers must check the code and parse the
 * raw body themselves.
 */
package pch.apps.pchslots.persistence.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MidTierTwoWSRx2 {
    /**
     * Form-encoded POST: each map entry becomes a form field, and Retrofit rejects null keys or
     * values in a FieldMap.
     */
    @FormUrlEncoded
    @POST
    fun postMidTierTwoForm(
            @Url url: String,
            @FieldMap body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * The only body map here whose values are typed as nullable String?.
     */
    @POST
    fun postMidTierTwoRequest(
            @Url url: String,
            @Body body: Map<String, String?>
    ): Single<Response<ResponseBody>>

    /**
     * Same POST with jwt sent as one header named by the annotation literal; the Kotlin overload
     * is picked by this extra argument.
     */
    @POST
    fun postMidTierTwoRequest(
            @Url url: String,
            @Body body: Map<String, String>,
            @Header("PARAM_NAME") jwt: String
    ): Single<Response<ResponseBody>>

    /**
     * Every entry of headers becomes a request header, for calls needing more than the single jwt
     * header.
     */
    @POST
    fun postMidTierTwoRequestWithHeaders(
            @Url url: String,
            @Body body: Map<String, String>,
            @HeaderMap headers: Map<String, String>
    ): Single<Response<ResponseBody>>

    @GET
    fun getMidTierTwoRequest(
            @Url url: String
    ): Single<Response<ResponseBody>>

    /**
     * Each params entry becomes a query parameter; the next method has the same shape.
     */
    @GET
    fun getQueryParamRequest(
            @Url url: String,
            @QueryMap params: Map<String, String>
    ): Single<Response<ResponseBody>>

    @GET
    fun getBostonBackEndRequest(
            @Url url: String,
            @QueryMap body: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * PUT and PATCH each come as a pair, one without and one with the jwt header.
     */
    @PUT
    fun putMidTierTwoRequest(
            @Url url: String,
            @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @PUT
    fun putMidTierTwoRequest(
            @Url url: String,
            @Body body: Map<String, String>,
            @Header("PARAM_NAME") jwt: String
    ): Single<Response<ResponseBody>>

    @PATCH
    fun patchMidTierTwoRequest(@Url url: String, @Body body: Map<String, String>
    ): Single<Response<ResponseBody>>

    @PATCH
    fun patchMidTierTwoRequest(@Url url: String, @Body body: Map<String, String>,
                               @Header("PARAM_NAME") jwt: String
    ): Single<Response<ResponseBody>>

}
