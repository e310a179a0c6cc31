/*
 * Declares a promo lookup at a caller-given url, with the key, gmt and business unit id as query
 * parameters; the second overload adds a deeplink.
 */
package pch.apps.pchslots.persistence.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PromoWS {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null gmt never reaches the
     * url; businessUnitId is sent as its decimal text.
     */
    @GET
    fun checkPromo(@Url url: String,
                   @Query("promo-key") promoKey: String,
                   @Query("gmt") gmt: String?,
                   @Query("businessUnitId") businessUnitId: Int): Single<Response<ResponseBody>>


    @GET
    fun checkPromo(@Url url: String,
                   @Query("promo-key") promoKey: String,
                   @Query("gmt") gmt: String?,
                   @Query("deeplink") deeplink: String,
                   @Query("businessUnitId") businessUnitId: Int): Single<Response<ResponseBody>>
}
