/*
 * Contract for tournament data: reads return an Rx Single that emits one value or an error, and
 * the one write, saving an end-game result, returns a Completable that signals only success or
 * failure. Calls that act for a player take UserCredentials, while leaderboard and tournament
 * lookups need only ids or counts.
 */
package pch.apps.pchslots.persistence.dao.tournament

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedItem
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.AllTimeLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.DailyLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.TournamentResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.TournamentPlayResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner.YesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats.UserStats
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult

interface TournamentDAO {

    fun getLifeFeed(limit: Int): Single<List<LifeFeedItem>>

    fun checkEligibility(
        userCredentials: UserCredentials,
        gameId: String
    ): Single<Boolean>

    /**
     * Besides credentials and ids, takes the bet, line count and multiplier as plain Ints; the
     * interface sets no range on them.
     */
    fun playTournament(
        userCredentials: UserCredentials,
        fragmentId: Int,
        tournamentId: Int,
        betAmount: Int,
        selectedLines: Int,
        multiplier: Int
    ): Single<TournamentPlayResponse>

    fun getDailyLeaderboard(
        tournamentId: Int,
        limit: Int
    ): Single<DailyLeaderboard>

    fun getTournamentInfo(
        tournamentId: Int
    ): Single<TournamentResponse>

    fun getYesterdayWinners(
        tournamentId: Int
    ): Single<YesterdayWinners>

    fun getEndGameResult(
        userCredentials: UserCredentials
    ): Single<EndGameResult>

    fun getUserStats(
        userCredentials: UserCredentials,
        gameId: Int,
        tournamentId: Int
    ): Single<UserStats>

    fun getAllTimeLeaderboard(
        amountToFetch: Int
    ): Single<AllTimeLeaderboard>

    /**
     * Takes an EndGameResult, the same type getEndGameResult emits, and reports only completion or
     * failure.
     */
    fun saveEndGameResult(
        userCredentials: UserCredentials,
        endGameResult: EndGameResult
    ): Completable
}
