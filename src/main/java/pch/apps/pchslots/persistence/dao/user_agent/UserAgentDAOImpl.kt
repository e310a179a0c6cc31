/*
 * Caches user-agent information in app preferences. cacheInternalUserAgent stores a given string
 * only when it differs from the stored one. cacheUserAgentData fetches device details from the
 * mid-tier service, parses them into UserAgent with Gson, and saves a two-field JSON subset. Both
 * report through Single<Boolean> whether preferences were written; the network path fails with
 * RxParseException or RxRequestFailedException. Tags supplies class names for error log text.
 */
package pch.apps.pchslots.persistence.dao.user_agent

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.base.exception.RxParseException
import pch.apps.pchslots.persistence.dao.base.exception.RxRequestFailedException
import pch.apps.pchslots.persistence.dao.user_agent.model.UserAgent
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls
import retrofit2.Response
import pch.apps.pchslots.utils.ktx.ErrorLog

class UserAgentDAOImpl(
    private val midTierTwoWSRx2: MidTierTwoWSRx2,
    private val gson: Gson,
    private val preferences: AppPref
) : UserAgentDAO {

    class Tags {
        companion object {
            val implSimpleName = UserAgentDAOImpl::class.java.simpleName
            val userAgentSimpleName = UserAgent::class.java.simpleName
        }
    }

    /**
     * The comparison and write run at call time, not on subscription, because Single.just only
     * wraps the already computed flag.
     */
    override fun cacheInternalUserAgent(internalUserAgent: String): Single<Boolean> {
        var internalUserAgentUpdated = false

        val cachedUserAgent = preferences.getUserAgent()
        val userAgentChanged = cachedUserAgent != internalUserAgent
        if (userAgentChanged) {
            preferences.setUserAgent(internalUserAgent)
            internalUserAgentUpdated = true
        }
        return Single.just(internalUserAgentUpdated)
    }

    override fun cacheUserAgentData(force: Boolean): Single<Boolean> {
        val deviceAnalyzerData = preferences.deviceAnalyzerData
        // A stored value blocks the request unless force is set; for example, non-empty data with
        // force false emits false without any network call.
        val cacheRequired = deviceAnalyzerData.isEmpty() || force
        if (!cacheRequired) {
            return Single.just(false)
        }
        val url = Urls.baseUrl + "deviceanalyzer/details"
        return midTierTwoWSRx2.getMidTierTwoRequest(url)
            .map { response: Response<ResponseBody> ->
                if (response.code() == 200) {
                    var userAgent: UserAgent?
                    try {
                        // The body is read whole and decoded as UTF-8. Any failure here, including
                        // an absent body, is logged and rethrown as RxParseException.
                        val byte = response.body()!!.bytes()
                        val json = String(byte)
                        userAgent = gson.fromJson(json, UserAgent::class.java)
                    } catch (exception: Exception) {
                        ErrorLog.logError(
                            preferences,
                            Tags.implSimpleName + ": Error parsing response to " + Tags.userAgentSimpleName,
                            exception
                        )
                        throw RxParseException(exception)
                    }
                    return@map userAgent!!
                }
                // Any status other than 200 ends the stream with RxRequestFailedException carrying
                // the error body read by ErrorLog.
                val error = ErrorLog.readErrorBody(response)
                throw RxRequestFailedException(error)
            }
            .map { userAgent: UserAgent ->
                // store only the id and the device type
                val subset = JsonObject()
                // The id is stored as a string whatever its type, so an id of 42 is saved as "42"
                // inside the JSON written below.
                subset.addProperty("UserAgentId", userAgent.getUserAgentId().toString())
                subset.addProperty("DeviceType", userAgent.getDeviceType())
                preferences.deviceAnalyzerData = gson.toJson(subset)
                return@map true
            }
    }
}
