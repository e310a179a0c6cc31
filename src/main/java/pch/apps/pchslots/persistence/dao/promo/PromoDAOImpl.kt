/*
 * Checks promo keys with the promo web service and turns its raw HTTP reply into a parsed
 * response. Both public methods call the check-promo endpoint under the configured promo base URL
 * and differ only in whether a deep link is sent. They share one converter: a 200 reply is parsed
 * from JSON, while any other status or a parse failure ends the Single with a check-promo failure,
 * and the parse failure is also logged.
 */
package pch.apps.pchslots.persistence.dao.promo

import com.google.gson.Gson

import io.reactivex.Single

import okhttp3.ResponseBody

import pch.apps.pchslots.persistence.api.PromoWS
import pch.apps.pchslots.persistence.dao.promo.exception.RxCheckPromoFailedException
import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls
import pch.apps.pchslots.utils.ktx.ErrorLog

import retrofit2.Response

class PromoDAOImpl(private val promoWS: PromoWS,
                   private val gson: Gson,
                   private val appPref: AppPref) : PromoDAO {

    override fun checkPromo(promoKey: String, appVersion: Int, deviceId: String?): Single<CheckPromoResponse> {
        return promoWS.checkPromo("${Urls.promoUrl}check-promo",
                promoKey,
                deviceId,
                appVersion)
                .map { processPromoResponse(it) }
    }

    override fun checkPromoWithDeepLink(promoKey: String,
                                        appVersion: Int,
                                        deviceId: String?,
                                        deepLink: String): Single<CheckPromoResponse> {
        return promoWS.checkPromo("${Urls.promoUrl}check-promo",
                promoKey,
                deviceId,
                deepLink,
                appVersion)
                .map { processPromoResponse(it) }
    }

    private fun processPromoResponse(response: Response<ResponseBody>): CheckPromoResponse {
        return if (response.code() == 200) {
            try {
                // The whole body is read into memory and decoded as UTF-8; a missing body throws
                // here and is handled like any other parse failure.
                gson.fromJson(response.body()!!.bytes().toString(Charsets.UTF_8),
                        CheckPromoResponse::class.java)
            } catch (ex: Exception) {
                ErrorLog.logError(appPref, "${Tags.implClassName}: Error parsing getPromo response " +
                        "to ${Tags.responseClassName}", ex)
                throw RxCheckPromoFailedException(ex)
            }

        } else {
            // Non-200 statuses fail without a cause, so the HTTP code is not carried in the
            // exception.
            throw RxCheckPromoFailedException()
        }
    }

    object Tags {
        val implClassName = PromoDAOImpl::class.java.simpleName
        val responseClassName = CheckPromoResponse::class.java.simpleName
    }
}
