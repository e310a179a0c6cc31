/*
 * Declares the tournament operations: saving and reading an end-game result per user, and fetching
 * tournament info, spin results, leaderboards, user stats, the live feed, yesterday's winners and
 * today's cash prize. The two end-game methods return RxJava 2 Completable and Single, while the
 * rest return RxJava 1 rx.Observable, so callers that combine them must bridge the two libraries.
 */
package pch.apps.pchslots.mvp.model.services.tournament

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.services.tournament.model.UserGameStats
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.TournamentResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.DailyYesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult
import rx.Observable

interface TournamentService {

    /**
     * Signals only completion or an error, with no value emitted.
     */
    fun saveEndGameResult(userCredentials: UserCredentials, endGameResult: EndGameResult) : Completable

    /**
     * Emits exactly one EndGameResult or an error.
     */
    fun getCachedEndGameInfo(userCredentials: UserCredentials) : Single<EndGameResult>

    fun getTournamentInfo(iconId : Int) : Observable<TournamentResponse>

    /**
     * Six Int parameters follow the credentials, so swapping two of them still compiles; pass them
     * in the declared order.
     */
    fun getSlotMachineResults(userCredentials: UserCredentials,
                              tournmentId: Int,
                              articleId: Int,
                              totalBetLock: Int,
                              paylinesCount: Int,
                              stopRepeatCount: Int,
                              betPerLine: Int): Observable<SpinResult>

    fun getAllTimeLeaderBoard() : Observable<List<SpinResultWinner>>

    fun getDailyLeaderBoard(count: Int) : Observable<List<SpinResultWinner>>

    fun getUserTournamentStats(userCredentials: UserCredentials,
                               tournmentId: Int,
                               articleId: Int) : Observable<UserGameStats>

    fun getLifeFeed(count: Int, isTopColoredNum: Boolean) : Observable<LifeFeedManager>

    fun getYesterdayWinners(count: Int) : Observable<DailyYesterdayWinners>

    fun getTodaysCashPrize() : Observable<Long>
}
