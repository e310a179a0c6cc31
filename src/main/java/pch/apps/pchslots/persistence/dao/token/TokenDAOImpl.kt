/*
 * Calls the token endpoints through MidTierTwoWSRx2 and turns each raw HTTP response into a model
 * or an error on the returned Single. Both public methods build a string map from the credentials,
 * post it to a URL under Urls.BASE_URL, then branch on the status code inside map, where a thrown
 * exception becomes the Single's error. Bodies are read as UTF-8 and parsed with the injected
 * Gson, and parse failures are logged through ErrorLog with names from Tags.
 */
package pch.apps.pchslots.persistence.dao.token

import com.google.gson.Gson

import io.reactivex.Single

import okhttp3.ResponseBody

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.base.BaseMidTierDAO
import pch.apps.pchslots.persistence.dao.token.exception.RxGameScoreSubmitionFailedException
import pch.apps.pchslots.persistence.dao.token.exception.RxInvalidTokenBalance
import pch.apps.pchslots.persistence.dao.token.exception.RxMissingTokenBalanceException
import pch.apps.pchslots.persistence.dao.token.model.GameScoreSubmitResponse
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls

import retrofit2.Response

import timber.log.Timber

import pch.apps.pchslots.utils.ktx.ErrorLog

class TokenDAOImpl(

    appPref: AppPref,
    private val mMidTierTwoWSRx2: MidTierTwoWSRx2,
    private val mGson: Gson
) : BaseMidTierDAO(appPref), TokenDAO {

    /**
     * Class simple names computed once for log messages, so they follow any rename of these
     * classes.
     */
    object Tags {

        val daoTag: String = TokenDAOImpl::class.java.simpleName
        val submitTag: String = GameScoreSubmitResponse::class.java.simpleName
        val balanceTag: String = TokenBalance::class.java.simpleName
    }

    override fun getTokenBalance(
        userCredentials: UserCredentials
    ): Single<TokenBalance> {

        val url: String = "${Urls.BASE_URL}tokenbank/balance"
        val jsonData: MutableMap<String, String> = HashMap()

        // Only the email and gmt are sent here; unlike the score submission, no addHeaders call is
        // made.
        jsonData["Emh"] = userCredentials.email
        jsonData["Gmt"] = userCredentials.gmt

        return mMidTierTwoWSRx2
            .postMidTierTwoRequest(url, jsonData)
            .map { response: Response<ResponseBody> ->

                when (response.code()) {

                    // Only 200 is parsed; 500 maps to the missing-balance error, and any other
                    // code, such as 401, maps to RxInvalidTokenBalance carrying the error body
                    // text.
                    200 -> return@map parseTokenBalance(response)

                    500 -> throw RxMissingTokenBalanceException()

                    else -> throw RxInvalidTokenBalance(ErrorLog.readErrorBody(response))
                }
            }
    }

    override fun submitScoreForTokens(
        userCredentials: UserCredentials,
        gameID: String,
        score: String
    ): Single<TokenRewardResult> {

        val url = "${Urls.BASE_URL}game/scoresubmit"
        val jsonData = HashMap<String, String>()
        jsonData["Emh"] = userCredentials.email
        jsonData["Gmt"] = userCredentials.gmt
        jsonData["GameId"] = gameID
        jsonData["Score"] = score

        addHeaders(jsonData)

        // Set after addHeaders, so "Mobile" is what the map holds under this key whatever
        // addHeaders put there.
        jsonData["DeviceType"] = "Mobile"

        return mMidTierTwoWSRx2
            .postMidTierTwoRequest(url, jsonData)
            .map { response ->

                if (response.code() == 200) {

                    // Starts at "0" so that if reading or parsing fails before the parsed payout
                    // is assigned, the catch below still returns a payout of "0".
                    var tokenPayout = "0"

                    // Every failure on a 200 response is logged and swallowed: the Single still
                    // succeeds with Status.OK instead of erroring.
                    return@map try {

                        // body()!! throws on a null body, which the outer catch turns into an OK
                        // result with payout "0"; bytes() consumes the body, so it is read only
                        // once.
                        val responseString = String(response.body()!!.bytes(), Charsets.UTF_8)
                        val gameScoreSubmitResponse: GameScoreSubmitResponse =
                            mGson.fromJson(responseString, GameScoreSubmitResponse::class.java)

                        tokenPayout = gameScoreSubmitResponse.tokenPayout

                        // This inner catch covers only the log call and result construction, and
                        // returns the same OK result with the parsed payout.
                        try {

                            Timber.d("submitGameScore response $responseString")

                            TokenRewardResult(tokenPayout, TokenRewardResult.Status.OK)

                        } catch (ex: Exception) {

                            ErrorLog.logError(appPref, "${Tags.daoTag}: Error extractSubmitScoreTokenPayout to ${Tags.submitTag}", ex)

                            TokenRewardResult(tokenPayout, TokenRewardResult.Status.OK)
                        }

                    } catch (ex: Exception) {

                        ErrorLog.logError(appPref, "${Tags.daoTag}: Error extractSubmitScoreTokenPayout to ${Tags.submitTag}", ex)

                        TokenRewardResult(tokenPayout, TokenRewardResult.Status.OK)

                    }

                } else {

                    var errorMessage = ErrorLog.readErrorBody(response)

                    // Substring match on the error body: any text containing 2006 or 2008 yields a
                    // successful Single with payout "0" and EXCEED_DAILY_LIMIT instead of an
                    // error.
                    if (errorMessage.contains("2006") || errorMessage.contains("2008")) {

                        return@map TokenRewardResult("0", TokenRewardResult.Status.EXCEED_DAILY_LIMIT)
                    }

                    // Any other non-200 response fails the Single, with the error body as the
                    // message.
                    throw RxGameScoreSubmitionFailedException(errorMessage)
                }
            }
    }

    /**
     * Parses the body of a 200 balance response; a null body or malformed JSON is logged and
     * rethrown as RxInvalidTokenBalance with the original cause, which map delivers as the
     * Single's error.
     */
    private fun parseTokenBalance(
        response: Response<ResponseBody>
    ): TokenBalance {

        return try {

            mGson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), TokenBalance::class.java)

        } catch (exception: Exception) {

            ErrorLog.logError(appPref, "${Tags.daoTag}: Error parsing parseTokenBalance response to ${Tags.balanceTag}", exception)

            throw RxInvalidTokenBalance("Error while parsing a 200 response for TokenBalance!", exception)
        }
    }
}
