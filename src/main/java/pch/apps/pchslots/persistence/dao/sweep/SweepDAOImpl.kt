/*
 * Implements SweepDAO by passing only a URL and a header map to three midtier game endpoints
 * through MidTierTwoWSRx2, then mapping each raw Retrofit response inside the Single. Every call
 * builds its headers from the credentials and the game id, then lets the inherited addHeaders add
 * its own entries. A non-200 status becomes a typed exception carrying the error body. A 200 body
 * is decoded as UTF-8 and parsed with the shared Gson instance. Score submission works
 * differently: it turns two error codes into a daily-limit result and falls back to a zero payout
 * when parsing fails.
 */
package pch.apps.pchslots.persistence.dao.sweep

import pch.apps.pchslots.utils.ktx.ErrorLog

import android.text.TextUtils

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.functions.Function

import okhttp3.ResponseBody

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.base.BaseMidTierDAO
import pch.apps.pchslots.persistence.dao.sweep.exception.RxGameCompleteFailedException
import pch.apps.pchslots.persistence.dao.sweep.exception.RxSweepStartFailedException
import pch.apps.pchslots.persistence.dao.sweep.model.GameCompleteResponse
import pch.apps.pchslots.persistence.dao.sweep.model.SweepResponse
import pch.apps.pchslots.persistence.dao.token.exception.RxGameScoreSubmitionFailedException
import pch.apps.pchslots.persistence.dao.token.model.GameScoreSubmitResponse
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants

import retrofit2.Response

import timber.log.Timber

/**
 * appPref is handed to BaseMidTierDAO. The appPref used by the logging calls below is therefore an
 * inherited member, since a plain constructor parameter is not visible inside methods.
 */
class SweepDAOImpl(val midTierTwoGameWSRx2: MidTierTwoWSRx2, appPref: AppPref, val gson: Gson) : BaseMidTierDAO(appPref), SweepDAO {


    /**
     * Class simple names, computed once and used to label error log messages.
     */
    object Tags {
        val sweepDaoImplName = SweepDAOImpl::class.java.simpleName
        val sweepResponseName = SweepResponse::class.java.simpleName
        val gameCompleteResponseName = GameCompleteResponse::class.java.simpleName
    }

    /**
     * Posts to game/start with the numeric game id sent as a header, and expects a JSON array of
     * SweepResponse.
     */
    override fun startSweep(userCredentials: UserCredentials, sweepID: Int): Single<Array<SweepResponse>> {
        val url = Constants.Urls.midtierUrl + "game/start"

        val headers = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
            put("GameId", sweepID.toString())

            // addHeaders runs after the three puts, so any entry it writes under Emh, Gmt or
            // GameId would replace the value set above.
            addHeaders(this)

        }

        // Anything the mapper throws reaches subscribers as the Single's error.
        return midTierTwoGameWSRx2.postMidTierTwoRequest(url, headers).map {

            // This check comes before the body is touched, so a failed status is reported from the
            // error body and is not passed to ErrorLog.logError.
            if (it.code() != 200)
                throw RxSweepStartFailedException(ErrorLog.readErrorBody(it))

            try {

                // A null body makes !! throw, and the catch below logs and wraps that like a parse
                // failure. bytes() consumes the whole body in one read.
                val response = String(it.body()!!.bytes(), Charsets.UTF_8).apply { Timber.d("Start Sweeps Response: $this") }
                gson.fromJson(response, Array<SweepResponse>::class.java)
            } catch (e: Exception) {

                ErrorLog.logError(appPref, "${Tags.sweepDaoImplName}: Error parsing startSweeps response to ${Tags.sweepResponseName}", e)
                throw RxSweepStartFailedException(e)
            }

        }
    }


    /**
     * Follows the same flow as startSweep against game/complete, but the id arrives as text and
     * the reply is a single object, not an array.
     */
    override fun completeSweep(userCredentials: UserCredentials, sweepID: String): Single<GameCompleteResponse> {

        val url = Constants.Urls.midtierUrl + "game/complete"


        val headers = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
            put("GameId", sweepID)
            addHeaders(this)
        }


        return midTierTwoGameWSRx2.postMidTierTwoRequest(url, headers).map {

            if (it.code() != 200)
                throw RxGameCompleteFailedException(ErrorLog.readErrorBody(it))

            try {

                val response = String(it.body()!!.bytes(), Charsets.UTF_8).apply { Timber.d("Game Complete Response: $this") }
                gson.fromJson(response, GameCompleteResponse::class.java)
            } catch (e: Exception) {
                ErrorLog.logError(appPref, "${Tags.sweepDaoImplName}: Error parsing Game Complete response to ${Tags.gameCompleteResponseName}", e)
                throw RxGameCompleteFailedException(e)
            }
        }
    }


    /**
     * Posts the score to game/scoresubmit and turns the reply into a token payout paired with a
     * status.
     */
    override fun submitScoreForTokens(credentials: UserCredentials, completeSweepID: String, score: String): Single<TokenRewardResult> {

        val url = Constants.Urls.midtierUrl + "game/scoresubmit"

        val headers = HashMap<String, String>().apply {
            put("Emh", credentials.email)
            put("Gmt", credentials.gmt)
            put("GameId", completeSweepID)
            // The score goes out as a header string exactly as given; nothing here checks that it
            // is numeric.
            put("Score", score)
            addHeaders(this)

            // Because this put comes after addHeaders, this value wins if addHeaders also set
            // DeviceType.
            put("DeviceType", "Mobile")

            val securityToken: String? = null

            if (!TextUtils.isEmpty(securityToken))
                put("SecurityToken", securityToken!!)

        }


        // Built as an RxJava Function, so return@Function can leave the lambda from either branch.
        val singleHandler = Function<Response<ResponseBody>, TokenRewardResult> {

            if (it.code() == 200) {

                // Starts at "0", so a failed read or parse still yields a zero payout.
                var result = "0"
                // Holds the failure from either try block, so logging happens once after both have
                // run.
                var error: Exception? = null
                var responseStr: String = ""
                try {
                    responseStr = String(it.body()!!.bytes(), Charsets.UTF_8)

                    val response = gson.fromJson(responseStr, GameScoreSubmitResponse::class.java)

                    // Replaces the default only if reading and parsing both got this far.
                    result = response.tokenPayout


                } catch (e: Exception) {
                    error = e
                }

                try {
                    // Logs the raw body only when reading and parsing succeeded.
                    if (error == null)

                        Timber.d("submitGameScore response %s ", responseStr)


                } catch (e: Exception) {
                    error = e
                }


                // The error is logged but not rethrown. The caller still gets status OK, with
                // result "0" if the payout was never read.
                if (error != null)
                    ErrorLog.logError(appPref, "${SweepDAOImpl::class.java.simpleName}: Error  extractSubmitScoreTokenPayout to ${GameScoreSubmitResponse::class.java.simpleName}", error)



                return@Function TokenRewardResult(result, TokenRewardResult.Status.OK)

            } else {
                // The error-body text is read once, so it can be searched for codes and reused as
                // the exception message.
                val parseResult: String = ErrorLog.readErrorBody(it)

                // daily limit errors are only recognizable by their codes in the error body
                if (parseResult.contains("2006") || parseResult.contains("2008"))
                    // Matching is a plain substring test, so a body such as {"code":2008} yields
                    // EXCEED_DAILY_LIMIT with payout "0" instead of an error.
                    return@Function TokenRewardResult("0", TokenRewardResult.Status.EXCEED_DAILY_LIMIT)

                // Any other non-200 reply fails the Single with the error-body text as the
                // message.
                throw  RxGameScoreSubmitionFailedException(parseResult)
            }

        }





        // The handler is applied with map, so both its returned result and any exception it throws
        // flow through the Single.
        return  midTierTwoGameWSRx2.postMidTierTwoRequest(url, headers)
                .map(singleHandler)

    }




}
