/*
 * Builds mid-tier requests for app id validation and app loading, and derives version values from
 * app preferences. Each network method picks one of two postMidTierTwoRequest overloads by the
 * save-server-responses preference, adding a tag argument only when it is on. Gson then turns the
 * raw Retrofit response into a model. Non-200 replies and parse failures surface as errors in the
 * returned Single.
 */
package pch.apps.pchslots.persistence.dao.app_data

import pch.apps.pchslots.utils.ktx.ErrorLog

import android.text.TextUtils

import com.google.gson.Gson

import io.reactivex.Single

import java.util.concurrent.Callable

import okhttp3.ResponseBody

import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWhileProcessingAppData
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWithAppLoadRequest
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.app_data.model.FullRegFormVersion
import pch.apps.pchslots.persistence.dao.app_data.model.ValidateAppId
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.AppLoadResult
import pch.apps.pchslots.persistence.dao.base.BaseMidTierDAO
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls

import retrofit2.Response

import timber.log.Timber

/**
 * mMidTierTwoWSRx2 performs the HTTP posts, and mGson turns each successful response body into a
 * model.
 */
open class AppDataDAOImpl(
        mAppPref: AppPref,
        val mMidTierTwoWSRx2: MidTierTwoWSRx2,
        val mGson: Gson
) : BaseMidTierDAO(mAppPref), AppDataDAO {

object Tags {
    @JvmField val implTag: String = AppDataDAOImpl::class.java.simpleName
    @JvmField val loadResultTag: String = AppLoadResult::class.java.simpleName
}

    /**
     * Posts the id in an AppId header to game/validateappid. Parsing runs inside fromCallable, so
     * a non-200 code or bad JSON is emitted as an error of the returned Single.
     */
    override fun validateAppId(appId: String): Single<ValidateAppId> {
        val headers = HashMap<String, String>()
        headers["AppId"] = appId
        val url = "${Urls.midtierUrl}game/validateappid"
        // With saved server responses on, the call carries the APP_ID tag. The parsing that
        // follows is the same as in the plain branch.
        if (appPref.getSaveServerResponses()) {
            return mMidTierTwoWSRx2.postMidTierTwoRequest(url, headers, "APP_ID").flatMap( object: io.reactivex.functions.Function<Response<ResponseBody>, Single<ValidateAppId>> {
                @Throws(Exception::class)
                override fun apply(response: Response<ResponseBody>): Single<ValidateAppId> {
                    return Single.fromCallable(object: Callable<ValidateAppId> {
                        @Throws(Exception::class)
                        override fun call(): ValidateAppId {
                            if (response.code() == 200) {
                                // A non-null body is assumed on a 200 reply, and the bytes are
                                // decoded as UTF-8 before Gson maps them.
                                return mGson.fromJson(String(response.body()!!.bytes(), charset("utf-8")), ValidateAppId::class.java)
                            }
                            throw Exception("Error obtaining validate app id")
                        }

                    })
                }

            })
        }
        return mMidTierTwoWSRx2.postMidTierTwoRequest(url, headers).flatMap ( object: io.reactivex.functions.Function<Response<ResponseBody>, Single<ValidateAppId>> {
            @Throws(Exception::class)
            override fun apply(response: Response<ResponseBody>): Single<ValidateAppId> {
                return Single.fromCallable(object: Callable<ValidateAppId> {
                    @Throws(Exception::class)
                    override fun call(): ValidateAppId {
                        if (response.code() == 200) {
                            return mGson.fromJson(String(response.body()!!.bytes(), charset("utf-8")), ValidateAppId::class.java)
                        }
                        throw Exception("Error obtaining validate app id")
                    }

                })
            }
        })
    }

    override fun getBuildVersion(): String {
        // Appends "a" when the postfix check passes, so build number 120 becomes 120a. A null
        // build number throws here.
        return "${appPref.buildNumber!!}${if (isABTestClientVersionPostFixEnabled()) "a" else ""}"
    }

    /**
     * Parses a fixed CSV: "OPTINS,DOB" splits into OPTINS and DOB, which sets both flags to true.
     * Any other token would fall through the when and be ignored.
     */
    override fun getFullRegFormVersion(): FullRegFormVersion {
        val version = FullRegFormVersion()
        val versionCsv = "OPTINS,DOB".trim().uppercase()
        val versionsTxt = versionCsv.split(",")
        for (versiontxt in versionsTxt) {
            when (versiontxt.trim()) {
                "OPTINS" -> version.optIns = true
                "DOB" -> version.dob = true
            }
        }
        return version
    }

    /**
     * Sends the user's email and GMT value as the Emh and Gmt headers, then lets addHeaders add
     * further headers before posting to game/load.
     */
    override fun loadAppData(userCredentials: UserCredentials): Single<AppLoadResult> {
        val url = "${Urls.midtierUrl}game/load"
        val headers = HashMap<String, String>()
        headers["Emh"] = userCredentials.email
        headers["Gmt"] = userCredentials.gmt
        addHeaders(headers)
        // The APP_LOAD tag is passed only when saving server responses is on. Both branches map
        // the response through processAppLoadResponse.
        if (appPref.getSaveServerResponses()) {
            return mMidTierTwoWSRx2.postMidTierTwoRequest(url, headers, "APP_LOAD").map( object: io.reactivex.functions.Function<Response<ResponseBody>, AppLoadResult> {
                @Throws(Exception::class)
                override fun apply(response: Response<ResponseBody>): AppLoadResult {
                    return processAppLoadResponse(response, userCredentials.email, userCredentials.gmt)
                }

            })
        }
        return mMidTierTwoWSRx2.postMidTierTwoRequest(url, headers).map(object: io.reactivex.functions.Function<Response<ResponseBody>, AppLoadResult> {
            @Throws(Exception::class)
            override fun apply(response: Response<ResponseBody>): AppLoadResult {
                return processAppLoadResponse(response, userCredentials.email, userCredentials.gmt)
            }

        })
    }

    override fun isABTestClientVersionPostFixEnabled(): Boolean {
        if (!appPref.isAbTestStatus()) {
            return false
        }
        if (TextUtils.isEmpty("")) {
            return false
        }
        return true
    }

    /**
     * Called from the map in loadAppData, so any exception thrown here fails the returned Single.
     */
    fun processAppLoadResponse(response: Response<ResponseBody>, email: String, gmt: String): AppLoadResult {
        if (response.code() == 200) {
            // On a 200 reply, the body is decoded as UTF-8 and parsed. A failure is logged and
            // rethrown as RxErrorWhileProcessingAppData.
            try {
                val data = String(response.body()!!.bytes(), charset("utf-8"))
                return parseAppLoadResult(data)
            } catch (e: Exception) {
                ErrorLog.logError(appPref, "${Tags.implTag}: Error parsing processAppLoad response to ${Tags.loadResultTag}", e)
                throw RxErrorWhileProcessingAppData(e)
            }
        } else {
            // Stays empty if the error body cannot be read, so the thrown
            // RxErrorWithAppLoadRequest then carries an empty string.
            var data = ""
            try {
                try {
                    data = String(response.errorBody()!!.bytes(), charset("utf-8"))
                    Timber.d(data)
                    Timber.d("\nEmail: $email \nGmt: $gmt \nServer: ${Urls.midtierUrl}")
                } catch (e: Exception) {
                    ErrorLog.logError(appPref, "${Tags.implTag}: Error parseAppDataJson", e)
                }
            } catch (e: Throwable) {
                throw RxErrorWithAppLoadRequest(data)
            }
            throw RxErrorWithAppLoadRequest(data)
        }
    }

    /**
     * Times the Gson parse. The log divides milliseconds by 1000 in integer math, so 850 ms prints
     * as 0s and 2300 ms as 2s.
     */
    fun parseAppLoadResult(response: String): AppLoadResult {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val appLoadResult = mGson.fromJson(response, AppLoadResult::class.java)
            val diff = System.currentTimeMillis() - currentTimeMillis
            Timber.tag("AppLoadManager").i("appLoadManager parsed(json), time: " + diff / 1000 + "s");
            return appLoadResult
        } catch (e: Exception) {
            ErrorLog.logError(appPref, "${Tags.implTag}: Error parsing processAppLoad response to ${Tags.loadResultTag}", e)
            throw RxErrorWhileProcessingAppData(e)
        }
    }

    /**
     * Persists the flag that isABTestClientVersionPostFixEnabled checks first, which changes what
     * getBuildVersion returns.
     */
    override fun updateABTestStatus(status: Boolean) {
        appPref.setAbTestStatus(status)
    }
}
