/*
 * Fetches reward data from a mid-tier web service as Rx Singles, parses JSON bodies with Gson and
 * keeps results in companion-object caches. Welcome tokens and user details are POSTed with the
 * user's email and gmt, while the featured reward is a plain GET. Non-200 responses throw, and
 * onErrorResumeNext searches the error text for server codes to pick a typed exception or a
 * fallback value. Cached reads compare the stored gmt with the caller's, so data saved for another
 * user misses. The user level is only filled by persistCurrentUserLevel, so it must run before
 * getCurrentUserLevel can succeed.
 */
package pch.apps.pchslots.persistence.dao.rewards

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.cache.GmtData
import pch.apps.pchslots.persistence.dao.base.exception.RxInvalidResponseException
import pch.apps.pchslots.persistence.dao.base.exception.RxServerErrorException
import pch.apps.pchslots.persistence.dao.rewards.model.Reward
import pch.apps.pchslots.persistence.dao.rewards.model.UserDetails
import pch.apps.pchslots.persistence.dao.rewards.model.WelcomeRewards
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.persistence.rewards.exception.RxInvalidRewardFeaturedException
import pch.apps.pchslots.persistence.rewards.exception.RxMissingUserLevelException
import pch.apps.pchslots.persistence.rewards.exception.RxMissingWelcomeTokensException
import pch.apps.pchslots.utils.cons.Constants.Urls
import pch.apps.pchslots.utils.ktx.ErrorLog.logError
import pch.apps.pchslots.utils.ktx.ErrorLog.readErrorBody

/**
 * appPref supplies the save-responses flag, the welcome rewards hash and the target for logError.
 */
class RewardsDAOImpl(
    private val webServiceRx2: MidTierTwoWSRx2,
    private var gson: Gson,
    private var appPref: AppPref): RewardsDAO{

    override fun getWelcomeTokens(userCredentials: UserCredentials): Single<WelcomeRewards> {

        // The request body sends the credentials' email under "Emh" and gmt under "Gmt";
        // getUserDetails builds the same map.
        val jsonObject = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
        }

        val urlString = "${Urls.midtierUrl}rewards/user/welcometokens"

        // With saving of server responses enabled, the overload with an extra label string is
        // called; otherwise the two-argument form is.
        return (if (appPref.getSaveServerResponses())
            webServiceRx2.postMidTierTwoRequest(urlString, jsonObject, "WELCOME_TOKENS")
        else
            webServiceRx2.postMidTierTwoRequest(urlString, jsonObject))
                .map { response ->

                    if (response.code() != 200) {
                        // The message embeds readErrorBody's text, which the error handler below
                        // searches for codes.
                        throw RxServerErrorException("Server returned with a non successful response. ${readErrorBody(response)}")
                    }

                    try {
                        // A null body throws NullPointerException, which neither catch takes; it
                        // reaches onErrorResumeNext and is wrapped there.
                        gson.fromJson(response.body()!!.bytes().toString(Charsets.UTF_8), WelcomeRewards::class.java)
                    } catch (e: IOException) {
                        logError(appPref, "${Tags.tag}: Error parsing submitWelcomeTokens response to ${Tags.welcomeRewardsTag}", e)
                        throw RxInvalidResponseException("Error while parsing the response", e)

                    } catch (e: JsonSyntaxException) {
                        logError(appPref, "${Tags.tag}: Error parsing submitWelcomeTokens response to ${Tags.welcomeRewardsTag}", e)
                        throw RxInvalidResponseException("Error while parsing the response", e)
                    }
                }

                .onErrorResumeNext { throwable -> Single.fromCallable {
                    val errorMessage = throwable.toString()

                    // Every failure that is not an RxServerErrorException, including the null-body
                    // case, is rewrapped as one, so it skips the code match.
                    if (throwable !is RxServerErrorException) {
                        throw RxServerErrorException(throwable)
                    }

                    // toString() holds the class name and message, so this matches text produced
                    // by readErrorBody.
                    if (errorMessage.contains("1151")) {
                        // Matching is by substring, so error text holding "1151" anywhere, even
                        // inside "11510", becomes RxMissingWelcomeTokensException.
                        throw RxMissingWelcomeTokensException()
                    }

                    // Any other server error is rethrown wrapped, with the original as its cause.
                    throw RxServerErrorException(throwable)
                }}
    }

    override fun persistWelcomeRewardsHash(hash: String): Completable {
        // fromAction defers the write until subscription, so nothing is stored if the Completable
        // is never subscribed.
        return Completable.fromAction {
            appPref.setWelcomeRewardsHash(hash)
        }
    }

    override fun persistCurrentUserLevel(userCredentials: UserCredentials, level: String): Completable {
        return Completable.fromAction {
            // Overwrites the single shared entry, so only one gmt's level is held at a time.
            userLevelCache = GmtData(userCredentials.gmt, level)
        }
    }

    override fun getWelcomeRewardsHash(): Single<String> {
        return Single.fromCallable {
            appPref.getWelcomeRewardsHash()
        }
    }

    override fun getUserDetails(userCredentials: UserCredentials): Single<UserDetails> {
        val jsonObject = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
        }

        val urlString = "${Urls.midtierUrl}rewards/user/details"

        return (if (appPref.getSaveServerResponses())
            webServiceRx2.postMidTierTwoRequest(urlString, jsonObject, "REWARDS_USER_DETAILS")
        else
            webServiceRx2.postMidTierTwoRequest(urlString, jsonObject))
            .map { response ->

                if (response.code() != 200) {
                    throw RxServerErrorException("Server returned with a non successful response. ${readErrorBody(response)}")
                }

                val userDetails = try {
                    gson.fromJson(response.body()!!.bytes().toString(Charsets.UTF_8), UserDetails::class.java)
                } catch (e: IOException) {
                    throw RxInvalidResponseException(e)
                } catch (e: JsonSyntaxException) {
                    throw RxInvalidResponseException(e)
                }

                // The cache is set only after a successful parse; the Bronze fallback below is
                // returned but never cached.
                sUserDetailsCache = GmtData(userCredentials.gmt, userDetails)

                userDetails
            }

            // Server errors 1150 and 1152 fall back to the basic "Bronze" level
            .onErrorResumeNext { throwable -> Single.fromCallable {
                val errorMessage = throwable.toString()

                if (throwable !is RxServerErrorException) {
                    throw RxServerErrorException(throwable)
                }

                // For example, error text containing "1152" turns the failure into a successful
                // UserDetails("Bronze").
                if (errorMessage.contains("1150") || errorMessage.contains("1152")) {
                    UserDetails("Bronze")
                } else {
                    throw RxServerErrorException(throwable)
                }
            }}
    }


    override fun getCurrentUserLevel(userCredentials: UserCredentials): Single<String> {
        return Single.fromCallable {
            // A level saved under a different gmt, or no saved level, ends in
            // RxMissingUserLevelException rather than a network call.
            if (userLevelCache?.gmt == userCredentials.gmt) {
                userLevelCache?.data
            } else {
                throw RxMissingUserLevelException()
            }
        }
    }

    override fun getRewardFeatured(): Single<Reward> {

        val urlString = "${Urls.midtierUrl}rewards/featured"

        // Unlike the POST calls, this GET ignores the save-responses flag and has no
        // onErrorResumeNext, so every error reaches the subscriber unchanged.
        return webServiceRx2.getMidTierTwoRequest(urlString)
                .map { response ->
                    if (response.code() != 200) {
                        throw RxInvalidRewardFeaturedException("Server returned with a non successful response. Status code: ${response.code()}")
                    }

                    try {
                        // also stores the parsed reward in sRewardCache before it is emitted,
                        // which is how getRewardFeaturedCached gets filled.
                        gson.fromJson(response.body()!!.bytes().toString(Charsets.UTF_8), Reward::class.java)
                                .also { sRewardCache = it }

                    } catch (e: IOException) {
                        throw RxInvalidRewardFeaturedException(e)
                    } catch (e: JsonSyntaxException) {
                        throw RxInvalidRewardFeaturedException(e)
                    }
                }

    }

    override fun getRewardFeaturedCached(): Single<Reward> {
        // defer reads the cache at subscription time; on a miss it runs getRewardFeatured, which
        // fills the cache for later calls.
        return Single.defer {
            if (sRewardCache != null) {
                Single.just(sRewardCache)
            } else {
                getRewardFeatured()
            }
        }
    }

    override fun getUserDetailsCached(userCredentials: UserCredentials): Single<UserDetails> {
        return Single.defer {
            // A cache saved for another gmt counts as a miss and triggers getUserDetails, which
            // then replaces the entry.
            if (sUserDetailsCache?.gmt == userCredentials.gmt) {
                Single.just(sUserDetailsCache?.data)
            } else {
                getUserDetails(userCredentials)
            }
        }
    }
    override fun isRewardFeaturedCached(): Single<Boolean> {
        return Single.fromCallable {
            sRewardCache != null
        }
    }

    override fun isUserDetailsCached(userCredentials: UserCredentials): Single<Boolean> {
        return Single.fromCallable {
            // Uses the same gmt match as getUserDetailsCached, so true means that call will not
            // hit the network.
            sUserDetailsCache != null && sUserDetailsCache?.gmt == userCredentials.gmt
        }
    }

    /**
     * Simple class names used as prefixes in logError messages.
     */
    object Tags {
        val tag = RewardsDAOImpl::class.java.simpleName
        val welcomeRewardsTag = WelcomeRewards::class.java.simpleName
    }

    /**
     * Companion state lives for the process and is shared by every RewardsDAOImpl instance; being
     * private, it is changed only by the methods above, and none of them clears it.
     */
    companion object {
        private var sUserDetailsCache: GmtData<UserDetails>? = null
        private var userLevelCache: GmtData<String>? = null
        private var sRewardCache: Reward? = null
    }

}
