/*
 * Requests offer tokens for an id from the app services URL and parses the body with Gson into a
 * TokensResponse. A non-200 status fails with a RuntimeException. Parse failures are logged
 * through ErrorLog and rethrown as RxTokensParseFailed.
 */
package pch.apps.pchslots.persistence.dao.ads

import com.google.gson.Gson

import io.reactivex.Single

import pch.apps.pchslots.mvp.domain.services.ads.exception.RxTokensParseFailed
import pch.apps.pchslots.mvp.model.ads.TokensResponse
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls

import timber.log.Timber

import pch.apps.pchslots.utils.ktx.ErrorLog

class AppNexusParamsDAOImpl(
    val midTierTwoWSRx2: MidTierTwoWSRx2,
    var gson: Gson,
    var preferences: AppPref) :
    AppNexusParamsDAO {

    override fun fetchTokens(id: Int) = midTierTwoWSRx2.getMidTierTwoRequest(
        Urls.appServicesUrl + "offers/tokens/" + id
    ).map {
        // This throw sits outside the try, so it is neither logged nor wrapped. Its message does
        // not include the id.
        if (it.code() != 200) {
            throw RuntimeException("Server request failed. Endpoint: ${Urls.appServicesUrl + "offers/tokens"}")
        }
        try {
            // A null body makes the assertion throw, and the catch turns that into
            // RxTokensParseFailed. The bytes are decoded with the platform default charset.
            val json = it.body()!!.bytes().run { String(this) }
            Timber.d("Offers Tokens Response: $json")
            gson.fromJson(json, TokensResponse::class.java)
        } catch (exception: Exception) {
            ErrorLog.logError(preferences, Tags.TAG + ": Error parsing Offers Tokens response to ${Tags.TOKENS_RESPONSE_NAME}", exception)
            throw RxTokensParseFailed(exception)
        }
    }

    object Tags {
        val TAG: String = AppNexusParamsDAOImpl::class.java.simpleName
        val TOKENS_RESPONSE_NAME: String = TokensResponse::class.java.simpleName
    }
}
