/*
 * Wraps the mid tier's tournament endpoints as RxJava Singles. Member calls post a map of string
 * values, and board and feed calls send query parameters. Every answer goes through failOnError
 * and then Gson in parse, except the eligibility flag, which org.json reads. Exceptions thrown
 * inside map reach subscribers as the Single's error. End-of-game results are never fetched; they
 * sit in one in-memory slot, matched by gmt.
 */
package pch.apps.pchslots.persistence.dao.tournament

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import org.json.JSONObject

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.cache.GmtData
import pch.apps.pchslots.persistence.dao.base.BaseMidTierDAO
import pch.apps.pchslots.persistence.dao.base.model.Error
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedItem
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.AllTimeLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.DailyLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.TournamentResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.TournamentPlayResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner.YesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats.UserStats
import pch.apps.pchslots.persistence.dao.tournament.exception.RxAllTimeBoardMissingException
import pch.apps.pchslots.persistence.dao.tournament.exception.RxDailyLeaderBoardMissingException
import pch.apps.pchslots.persistence.dao.tournament.exception.RxTournamentRequestFailure
import pch.apps.pchslots.persistence.dao.tournament.exception.RxYesterdayWinnersMissingException
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.Urls
import pch.apps.pchslots.utils.ktx.ErrorLog

import retrofit2.Response

/**
 * Tournament calls of the mid tier. A failed call carries the server's error code (error body
 * {"code", "detail"}) in RxTournamentRequestFailure; a board or winners list the server does not
 * have yet (404) raises its own "missing" exception.
 */
class TournamentDAOImpl(
    private val api: MidTierTwoWSRx2,
    appPref: AppPref,
    private val gson: Gson
) : BaseMidTierDAO(appPref), TournamentDAO {

    /**
     * One spin; the service passes the tournament id, the tournaments completed today, the round,
     * the spin and the multiplier, in that order.
     */
    override fun playTournament(
        userCredentials: UserCredentials,
        fragmentId: Int,
        tournamentId: Int,
        betAmount: Int,
        selectedLines: Int,
        multiplier: Int
    ): Single<TournamentPlayResponse> {
        // Every value is sent as a string. The posted map holds the credentials, the five numbers
        // and whatever addHeaders puts into this same map.
        val body = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
            put("TournamentId", fragmentId.toString())
            put("TournamentsCompletedToday", tournamentId.toString())
            put("Round", betAmount.toString())
            put("Spin", selectedLines.toString())
            put("Multiplier", multiplier.toString())
            addHeaders(this)
        }
        // Nothing is sent until the Single is subscribed. A non-200 answer or an unparsable body
        // fails the Single with RxTournamentRequestFailure.
        return api.postMidTierTwoRequest(Urls.midtierUrl + "tournament/play", body)
            .map { parse(it, TournamentPlayResponse::class.java) }
    }

    /**
     * The service passes the tournament id (gameId) and the user id (tournamentId).
     */
    override fun getUserStats(userCredentials: UserCredentials, gameId: Int, tournamentId: Int): Single<UserStats> {
        val body = HashMap<String, String>().apply {
            put("Emh", userCredentials.email)
            put("Gmt", userCredentials.gmt)
            put("TournamentId", gameId.toString())
            put("UserId", tournamentId.toString())
            addHeaders(this)
        }
        return api.postMidTierTwoRequest(Urls.midtierUrl + "tournament/userstats", body)
            .map { parse(it, UserStats::class.java) }
    }

    override fun getDailyLeaderboard(tournamentId: Int, limit: Int): Single<DailyLeaderboard> =
        api.getQueryParamRequest(Urls.midtierUrl + "tournament/leaderboard/daily",
            mapOf("tournamentId" to tournamentId.toString(), "limit" to limit.toString()))
            .map {
                // This check runs before parse so that a 404 surfaces as the missing-board
                // exception carrying the error body. Without it, failOnError would turn a 404 into
                // a generic RxTournamentRequestFailure.
                if (it.code() == 404) throw RxDailyLeaderBoardMissingException(ErrorLog.readErrorBody(it))
                parse(it, DailyLeaderboard::class.java)
            }

    override fun getAllTimeLeaderboard(amountToFetch: Int): Single<AllTimeLeaderboard> =
        api.getQueryParamRequest(Urls.midtierUrl + "tournament/leaderboard/alltime", mapOf("limit" to amountToFetch.toString()))
            .map {
                if (it.code() == 404) throw RxAllTimeBoardMissingException(ErrorLog.readErrorBody(it))
                parse(it, AllTimeLeaderboard::class.java)
            }

    override fun getYesterdayWinners(tournamentId: Int): Single<YesterdayWinners> =
        api.getQueryParamRequest(Urls.midtierUrl + "tournament/winners/yesterday", mapOf("tournamentId" to tournamentId.toString()))
            .map {
                if (it.code() == 404) throw RxYesterdayWinnersMissingException(ErrorLog.readErrorBody(it))
                parse(it, YesterdayWinners::class.java)
            }

    /**
     * There is no 404 special case here, so any non-200 answer, 404 included, becomes
     * RxTournamentRequestFailure.
     */
    override fun getTournamentInfo(tournamentId: Int): Single<TournamentResponse> =
        api.getQueryParamRequest(Urls.midtierUrl + "tournament/info", mapOf("tournamentId" to tournamentId.toString()))
            .map { parse(it, TournamentResponse::class.java) }

    /**
     * Whether the member may claim the cash prize of this claim code (gameId).
     */
    override fun checkEligibility(userCredentials: UserCredentials, gameId: String): Single<Boolean> {
        // Unlike the other posts, this map does not go through addHeaders, so only these three
        // keys are sent.
        val body = hashMapOf("Emh" to userCredentials.email, "Gmt" to userCredentials.gmt, "ClaimCode" to gameId)
        return api.postMidTierTwoRequest(Urls.midtierUrl + "tournament/prize/eligibility", body)
            .map {
                failOnError(it)
                try {
                    // The body must be a JSON object with an "eligible" key. If the key is missing
                    // or is not a boolean, getBoolean throws and the catch below wraps the error.
                    // org.json also accepts the strings "true" and "false".
                    JSONObject(String(it.body()!!.bytes(), Charsets.UTF_8)).getBoolean("eligible")
                } catch (e: Exception) {
                    ErrorLog.logError(appPref, "$TAG: Error parsing eligibility response", e)
                    throw RxTournamentRequestFailure(e)
                }
            }
    }

    /**
     * The top-level JSON must be an array. It is read as an array and copied into a List, so an
     * empty array gives an empty list.
     */
    override fun getLifeFeed(limit: Int): Single<List<LifeFeedItem>> =
        api.getQueryParamRequest(Urls.midtierUrl + "tournament/lifefeed", mapOf("limit" to limit.toString()))
            .map<List<LifeFeedItem>> { parse(it, Array<LifeFeedItem>::class.java).toList() }

    /**
     * The result stored for these credentials, or an empty result when there is none.
     */
    override fun getEndGameResult(userCredentials: UserCredentials): Single<EndGameResult> = Single.fromCallable {
        // Only gmt is compared, not e-mail. A null cache or a different gmt gives a new, empty
        // EndGameResult: a result saved under gmt A and read with gmt B returns the empty one.
        endGameCache?.takeIf { it.gmt == userCredentials.gmt }?.data ?: EndGameResult()
    }

    /**
     * Replaces the single slot, so saving under one gmt drops whatever was kept for another. The
     * write happens only when the Completable is subscribed.
     */
    override fun saveEndGameResult(userCredentials: UserCredentials, endGameResult: EndGameResult): Completable =
        Completable.fromAction { endGameCache = GmtData(userCredentials.gmt, endGameResult) }

    /**
     * Only status 200 passes, so any other code, including other 2xx codes, throws. The error body
     * is tried as Error JSON. If it has a code, the failure carries that code and the detail, or
     * the raw body when detail is null. Otherwise the failure carries only the raw body.
     */
    private fun failOnError(response: Response<ResponseBody>) {
        if (response.code() == 200) {
            return
        }
        val errorBody = ErrorLog.readErrorBody(response)
        val error = try {
            gson.fromJson(errorBody, Error::class.java)
        } catch (e: Exception) {
            null
        }
        val code = error?.code
        throw if (code != null) RxTournamentRequestFailure(error.detail ?: errorBody, code) else RxTournamentRequestFailure(errorBody)
    }

    /**
     * The !! turns a null result from Gson, such as from an empty body, into an exception. Any
     * decoding failure is logged with the request URL and the target type, then rethrown as
     * RxTournamentRequestFailure, so callers never receive null.
     */
    private fun <T> parse(response: Response<ResponseBody>, type: Class<T>): T {
        failOnError(response)
        try {
            return gson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), type)!!
        } catch (e: Exception) {
            ErrorLog.logError(appPref, "$TAG: Error parsing ${response.raw().request().url()} response to ${type.simpleName}", e)
            throw RxTournamentRequestFailure(e)
        }
    }

    /**
     * The pending end of a round or tournament, kept for the life of the process.
     */
    companion object {
        /**
         * Used as the prefix of logged parse errors.
         */
        private val TAG = TournamentDAOImpl::class.java.simpleName
        /**
         * Because it lives in the companion object, every instance of this DAO shares the one
         * stored result.
         */
        private var endGameCache: GmtData<EndGameResult>? = null
    }
}
