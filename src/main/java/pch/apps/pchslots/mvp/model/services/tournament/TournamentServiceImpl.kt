/*
 * Loads tournament data through the DAO and reshapes it into the models the app uses, such as
 * leaderboards, winners, user stats, the life feed and spin results. Most calls convert the DAO's
 * RxJava 2 Single into an RxJava 1 Observable with RxJavaInterop and then map the DAO model into a
 * view model. The central path is getSlotMachineResults. It plays a spin, turns the response into
 * a SpinResult, then zips six observables (all-time board, spin result, cash reward eligibility,
 * daily board, yesterday winners, cached cash prize) into one merged SpinResult, and sends
 * failures to processErrorForTournamentSpin. Two pieces of state are shared with other callers:
 * today's cash prize in AppPref, which getTournamentInfo writes and getTodaysCashPrize reads, and
 * the injected LifeFeedManager, which processLifeFeed re-initialises in place.
 */
package pch.apps.pchslots.mvp.model.services.tournament

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList
import java.util.LinkedHashMap

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.services.tournament.model.UserGameStats
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.LifeFeedConfig
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedItem
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.AllTimeLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.DailyLeaderboard
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.TournamentResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.TournamentPlayResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.DailyYesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner.YesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats.UserStats
import pch.apps.pchslots.persistence.dao.tournament.TournamentDAO
import pch.apps.pchslots.persistence.dao.tournament.exception.RxAllTimeBoardMissingException
import pch.apps.pchslots.persistence.dao.tournament.exception.RxDailyLeaderBoardMissingException
import pch.apps.pchslots.persistence.dao.tournament.exception.RxTournamentRequestFailure
import pch.apps.pchslots.persistence.dao.tournament.exception.RxYesterdayWinnersMissingException
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

import rx.Observable
import rx.functions.Func1
import rx.functions.Func6

import timber.log.Timber

/**
 * Keeps no state of its own beyond the injected collaborators; mAppPref and mLifeFeedManager are
 * written by this class and may be read elsewhere.
 */
class TournamentServiceImpl(private val mTournamentDao: TournamentDAO, private val mAppPref: AppPref, private val mLifeFeedManager: LifeFeedManager, private val mAppLoadManager: AppLoadManager) : TournamentService {

    /**
     * Always fetches the top ALL_TIME_LEADER_BOARD_SIZE (5) entries, with no round or spin
     * condition, unlike getAllTimeLeaderBoardObservable.
     */
    override fun getAllTimeLeaderBoard(): Observable<List<SpinResultWinner>> =
        RxJavaInterop.toV1Single(mTournamentDao.getAllTimeLeaderboard(ALL_TIME_LEADER_BOARD_SIZE)).toObservable().map { allTimeLeaderBoard -> processAllTimeLeaderBoard(allTimeLeaderBoard) }.onErrorReturn { throwable ->
            if (throwable is RxAllTimeBoardMissingException) {
                // A missing board becomes an empty list, so subscribers still receive one value
                // instead of an error.
                return@onErrorReturn ArrayList<SpinResultWinner>()
            } else {
                // Any other error is wrapped and thrown from the handler, so the stream still
                // fails for it.
                throw RuntimeException(throwable)
            }
        }

    /**
     * Passes the DAO Single through unchanged, so callers get an RxJava 2 type here, unlike the
     * Observable-returning methods.
     */
    override fun getCachedEndGameInfo(userCredentials: UserCredentials): Single<EndGameResult> {
        return mTournamentDao.getEndGameResult(userCredentials)
    }

    override fun getTodaysCashPrize(): Observable<Long> {
            // Falls back to DEFAULT_CASH_PRIZE (100) when no prize has been stored yet; the stored
            // value comes from updateTodaysCashPrize, so it is only current after
            // getTournamentInfo has emitted.
            val todaysCashPrize = mAppPref.getTodaysCashPrize() ?: DEFAULT_CASH_PRIZE
            return Observable.just(todaysCashPrize)
        }

    private fun getAllTimeLeaderBoardObservable(roundNumber: Int, spinRemaining: Int): Observable<List<SpinResultWinner>> {
        // The default is an already-completed empty list, so the zip in
        // processSlotMachineResultsResponse does not wait on a network call when the board is not
        // needed.
        var returnValue: Observable<List<SpinResultWinner>> = Observable.just<List<SpinResultWinner>>(ArrayList())

        // The board is fetched only for round 7 with exactly 0 spins remaining; round 7 with 1
        // spin left, or round 6 with 0 left, yields the empty list. Null round or spin values
        // reach here as 0, so they skip the fetch.
        if (roundNumber == 7 && spinRemaining == 0) {
            returnValue = RxJavaInterop.toV1Single(mTournamentDao.getAllTimeLeaderboard(ALL_TIME_LEADER_BOARD_SIZE)).toObservable().map { allTimeLeaderBoard -> processAllTimeLeaderBoard(allTimeLeaderBoard) }.onErrorReturn { throwable ->
                if (throwable is RxAllTimeBoardMissingException) {
                    return@onErrorReturn ArrayList<SpinResultWinner>()
                } else {
                    throw RuntimeException(throwable)
                }
            }
        }

        return returnValue

    }

    /**
     * Shared by both public daily-board paths; the size is passed straight to the DAO, and a
     * missing board maps to an empty list just like the all-time board.
     */
    private fun getDailyLeaderBoard(tournamentId: Int, size: Int): Observable<List<SpinResultWinner>> {
        return RxJavaInterop.toV1Single(mTournamentDao.getDailyLeaderboard(tournamentId, size)).toObservable().map { dailyLeaderboard -> processDailyLeaderBoard(dailyLeaderboard) }.onErrorReturn { throwable ->
            if (throwable is RxDailyLeaderBoardMissingException) {
                return@onErrorReturn ArrayList<SpinResultWinner>()
            } else {
                throw RuntimeException(throwable)
            }
        }
    }

    override fun getDailyLeaderBoard(tournamentId: Int): Observable<List<SpinResultWinner>> {
        // Uses DAILY_LEADERBOARD_SIZE, which is 5.
        return getDailyLeaderBoard(tournamentId, DAILY_LEADERBOARD_SIZE)
    }

    override fun getLifeFeed(tournamentId: Int, reset: Boolean): Observable<LifeFeedManager> {
        // The feed is reloaded only when the manager holds no feed yet or the caller asks for a
        // reset; otherwise the cached manager is emitted without a DAO call.
        return if (mLifeFeedManager.lifeFeed == null || reset) {
            RxJavaInterop.toV1Single(mTournamentDao.getLifeFeed(tournamentId)).toObservable().map { lifeFeedItems -> processLifeFeed(lifeFeedItems) }
        } else {
            Observable.just(mLifeFeedManager)
        }
    }

    override fun getSlotMachineResults(userCredentials: UserCredentials, tournamentId: Int, stake: Int, payLines: Int, denominationLevel: Int, userId: Int, winnerCountToday: Int): Observable<SpinResult> {
        // The final argument to playTournament is the literal 1; userId is used only by the error
        // path, and winnerCountToday sets how many daily board entries are emitted.
        return RxJavaInterop.toV1Single(mTournamentDao.playTournament(userCredentials, tournamentId, stake, payLines, denominationLevel, 1)).toObservable().flatMap(processSlotMachineResultsResponse(userCredentials, winnerCountToday)).onErrorResumeNext(processErrorForTournamentSpin(userCredentials, tournamentId, userId))
    }

    override fun getTournamentInfo(tournamentId: Int): Observable<TournamentResponse> {
        // The doOnNext side effect stores today's prize before subscribers see the response, so a
        // later getTodaysCashPrize reflects this tournament.
        return RxJavaInterop.toV1Single(mTournamentDao.getTournamentInfo(tournamentId)).toObservable().doOnNext { tournamentResponse -> updateTodaysCashPrize(tournamentResponse) }
    }

    override fun getUserTournamentStats(userCredentials: UserCredentials, tournamentId: Int, userId: Int): Observable<UserGameStats> {
        // processUserStats throws when the stats cannot be converted, which turns into onError for
        // the subscriber.
        return RxJavaInterop.toV1Single(mTournamentDao.getUserStats(userCredentials, tournamentId, userId)).toObservable().map { userStats -> processUserStats(userStats) }
    }

    override fun getYesterdayWinners(tournamentId: Int): Observable<DailyYesterdayWinners> {
        // A missing winners record maps to an empty DailyYesterdayWinners; other errors still fail
        // the stream.
        return RxJavaInterop.toV1Single(mTournamentDao.getYesterdayWinners(tournamentId)).toObservable().map { yesterdayWinners -> processYesterdayWinners(yesterdayWinners) }.onErrorReturn { throwable ->
            if (throwable is RxYesterdayWinnersMissingException) {
                return@onErrorReturn DailyYesterdayWinners()
            } else {
                throw RuntimeException(throwable)
            }
        }
    }

    /**
     * Keeps the DAO order and copies only name and score; a null topScorers list yields an empty
     * result.
     */
    private fun processAllTimeLeaderBoard(allTimeLeaderboard: AllTimeLeaderboard): List<SpinResultWinner> {
        val users = ArrayList<SpinResultWinner>()
        if (allTimeLeaderboard.topScorers != null) {
            for (topScorer in allTimeLeaderboard.topScorers!!) {
                users.add(SpinResultWinner(topScorer.name, topScorer.score))
            }
        }

        return users
    }

    /**
     * Keeps the DAO order and copies name and score; null leaders yields an empty list, which
     * callers treat the same as a missing board.
     */
    private fun processDailyLeaderBoard(dailyLeaderboard: DailyLeaderboard): List<SpinResultWinner> {
        val fullLeaders = ArrayList<SpinResultWinner>()

        if (dailyLeaderboard.leaders != null) {

            if (dailyLeaderboard.leaders != null) {
                for (currentUser in dailyLeaderboard.leaders!!) {
                    val user = SpinResultWinner(currentUser.name, currentUser.score)
                    fullLeaders.add(user)
                }
            }
        }

        return fullLeaders
    }

    /**
     * Helps to process an error for a tournament spin.
     *
     * @param userCredentials The current user who is making the spin
     * @param tournamentId    The id of the tournament the user is playing for that the spin is being made for
     * @param userId          The id of the user making the spin
     * @return Generates an observable emitting in some situations whose value represents a result of a tournament spin.
     */
    private fun processErrorForTournamentSpin(userCredentials: UserCredentials, tournamentId: Int, userId: Int): Func1<Throwable, Observable<SpinResult>> {
        // Any error that is not an RxTournamentRequestFailure is replaced by a new
        // RxTournamentRequestFailure, so downstream sees only that type.
        return Func1 { throwable ->
            if (throwable !is RxTournamentRequestFailure) {
                throw RxTournamentRequestFailure()
            }

            // After the type check the smart cast gives access to errorCode.
            val rxTournamentRequestFailure = throwable

            // Error 1754: the user's stats are requested and emitted as the spin result.
            if (rxTournamentRequestFailure.errorCode == 1754) {
                // The stats arrive wrapped in a SpinResult whose only set field is userGameStats;
                // reel and prize fields keep their defaults.
                return@Func1 getUserTournamentStats(userCredentials, tournamentId, userId).map { userGameStats -> processUserGameStats(userGameStats) }
            }

            // Error 1753 marks the tournament as expired.
            if (rxTournamentRequestFailure.errorCode == 1753) {
                val spinResult = SpinResult()
                spinResult.isTournamentExpired = true
                // Emits a single SpinResult with only the expired flag set.
                return@Func1 Observable.just(spinResult)
            }

            // Every code other than 1753 and 1754 ends up as an error.
            throw RxTournamentRequestFailure()
        }
    }

    private fun processLifeFeed(lifeFeedItems: List<LifeFeedItem>): LifeFeedManager {
        // Missing app-load config falls back to an empty config map, and a missing base URL falls
        // back to an empty string, so init always receives non-null values.
        mLifeFeedManager.init(lifeFeedItems, mAppLoadManager.v26Config?.lifeFeedConfigMap
                ?: LinkedHashMap<String, LifeFeedConfig>(), mAppLoadManager.baseUrl ?: "")
        // Returns the same shared instance it just re-initialised, so every holder of the manager
        // sees the new feed.
        return mLifeFeedManager
    }

    /**
     * Helps to process a slot machine play by sending out transformations based on that result.
     *
     * @param userCredentials  The current user who is making the spin
     * @param winnerCountToday The number of daily leaderboard entries to emit
     * @return Generates an observable emitting a value representing the result of the slot machine.
     */
    private fun processSlotMachineResultsResponse(userCredentials: UserCredentials, winnerCountToday: Int): Func1<TournamentPlayResponse, Observable<SpinResult>> {
        // Runs once for each play response and builds the whole merged result from it.
        return Func1 { slotMachineResults ->
            val transformedSpinResult = transformSlotMachineResultIntoSpinResult(slotMachineResults)
            // Null round or spin values become 0 here, which keeps the all-time board fetch from
            // running.
            val roundNumberValue = if (transformedSpinResult.roundNumber != null) transformedSpinResult.roundNumber!! else 0
            val spinRemainingValue = if (transformedSpinResult.spinRemaining != null) transformedSpinResult.spinRemaining!! else 0

            // Initiates for all all time leaderboard values.
            val allTimeLeaderBoardObservable = getAllTimeLeaderBoardObservable(roundNumberValue, spinRemainingValue)
            // A response without tournament data uses id 0 for the daily board and yesterday
            // winners requests.
            val tournamentId = if (slotMachineResults.tournament != null) slotMachineResults.tournament!!.tournamentId else 0

            // Initiates the leaderboard values based on the transformed spin result.
            val dailyLeaderBoardObservable = getDailyLeaderBoard(tournamentId, transformedSpinResult, winnerCountToday)
            val yesterdayWinnerObservable = getYesterdayWinners(tournamentId)
            val spinResultObservable = Observable.just<SpinResult>(transformedSpinResult)
            val todaysCashPrizeObservable = getTodaysCashPrize()
            // The claim code is empty when there is no prize, but it is only sent when
            // isCashReward is true.
            val claimCode = transformedSpinResult.prize?.claimCode ?: ""
            var isCashReward = false

            // The prize is always set by transformSlotMachineResultIntoSpinResult; isCashReward is
            // true only when the prize code was "CASH".
            if (transformedSpinResult.prize != null && transformedSpinResult.prize!!.isCashReward != null) {
                isCashReward = transformedSpinResult.prize!!.isCashReward!!
            }

            // For non-cash spins this emits false without calling the DAO.
            val submitCashRewardObservable = submitCashReward(userCredentials, claimCode, isCashReward)


            // Merges all the info of the results of the spin (yesterday winner, daily leaderboard, all time leaderboard, etc)
            Observable.zip(allTimeLeaderBoardObservable,
                    spinResultObservable,
                    submitCashRewardObservable,
                    dailyLeaderBoardObservable,
                    yesterdayWinnerObservable,
                    todaysCashPrizeObservable, Func6 { allTimeLeaderBoard, spinResult, checkEligibilityResult, dailyLeaderBoards, yesterdayWinners, todaysCashPrize ->
                mergeLastSpinOfTournamentResult(
                        allTimeLeaderBoard,
                        spinResult,
                        checkEligibilityResult,
                        dailyLeaderBoards,
                        yesterdayWinners,
                        todaysCashPrize)
            })
        }
    }


    /**
     * Wraps stats in an otherwise default SpinResult, so the error path can emit them on the spin
     * stream.
     */
    private fun processUserGameStats(userGameStats: UserGameStats): SpinResult {
        val result = SpinResult()
        result.userGameStats = userGameStats
        return result
    }

    /**
     * A null input fails, and the conversion itself returns a non-null value, so any non-null
     * stats succeed.
     */
    private fun processUserStats(userStats: UserStats?): UserGameStats {
        if (userStats != null) {
            val userGameStats = transformUserStatsIntoGameStats(userStats)
            if (userGameStats != null) {
                return userGameStats
            }
        }
        // Signals the failure as RxTournamentRequestFailure, the same type the spin error handler
        // expects.
        throw RxTournamentRequestFailure("There was an error while parsing the userStats")
    }

    private fun processYesterdayWinners(yesterdayWinners: YesterdayWinners): DailyYesterdayWinners {
        // No old-winners data yields a default, empty winners object.
        if (yesterdayWinners.oldWinners == null) {
            return DailyYesterdayWinners()
        }

        val topScorers = ArrayList<SpinResultWinner>()
        if (yesterdayWinners.oldWinners != null) {
            if (yesterdayWinners.oldWinners!!.scorers != null) {
                for (precisionScorerWinner in yesterdayWinners.oldWinners!!.scorers!!) {
                    // Null names become empty strings; the raw score and amount are passed through
                    // unchanged.
                    topScorers.add(SpinResultWinner(
                            (precisionScorerWinner.name ?: ""),
                            precisionScorerWinner.scoreRaw,
                            precisionScorerWinner.amountRaw))
                }
            }
        }

        // Drawing winners come from tokenEarnersDrawing and follow the same null rules as the top
        // scorers.
        val drawingWinners = ArrayList<SpinResultWinner>()
        if (yesterdayWinners.oldWinners != null) {
            if (yesterdayWinners.oldWinners!!.tokenEarnersDrawing != null) {
                for (tokenDrawingWinner in yesterdayWinners.oldWinners!!.tokenEarnersDrawing!!) {
                    drawingWinners.add(SpinResultWinner(
                            (tokenDrawingWinner.name ?: ""),
                            tokenDrawingWinner.scoreRaw,
                            tokenDrawingWinner.amountRaw))
                }
            }
        }

        // Either list may be empty, for example when only one category was returned.
        return DailyYesterdayWinners(topScorers, drawingWinners)
    }

    /**
     * Submit a cash reward for the spin result.
     *
     * @param userCredentials The current user who is making the spin
     * @param claimCode       The prize associated with the transaction.
     * @param isCashReward    Whether it's a cash reward.
     * @return An observable emitting a value representing the transaction result.
     */
    fun submitCashReward(userCredentials: UserCredentials, claimCode: String, isCashReward: Boolean): Observable<Boolean> {
        // Defaults to false for non-cash prizes; the emitted value later becomes prize.isClaimed
        // in mergeLastSpinOfTournamentResult.
        var returnValue: Observable<Boolean> = Observable.just(false)
        if (isCashReward) {
            returnValue = RxJavaInterop.toV1Single(mTournamentDao.checkEligibility(userCredentials, claimCode)).toObservable()
        }

        return returnValue
    }

    /**
     * Transforms the tournament result into a [SpinResult].
     *
     * @param slotMachineResults The spin result information that will be transformed.
     * @return The transformed result
     */
    fun transformSlotMachineResultIntoSpinResult(slotMachineResults: TournamentPlayResponse): SpinResult {
        // Most fields are copied one to one and stay null when the source or its parent object is
        // null.
        val spinResult = SpinResult()

        // Get the wheeler positions
        val stoppingPositions = ArrayList<Int>()

        if (slotMachineResults.result?.reelResults != null) {
            for (reelResult in slotMachineResults.result!!.reelResults!!) {
                // A null symbol position becomes 0, so the list always has one entry for each reel
                // result.
                stoppingPositions.add(reelResult.symbolPosition ?: 0)
            }
        }

        // Map the pay lines and scores.
        spinResult.stoppingPositions = stoppingPositions
        spinResult.paylines = slotMachineResults.result?.payLineResults
        spinResult.scoreCreditedForSpin = slotMachineResults.result?.payoutResult?.scoreCredited
        spinResult.reelDefinitions = slotMachineResults.result?.reelDefinitions
        spinResult.tokenPayoutForCompleteRound = slotMachineResults.tokenPayout
        spinResult.roundScore = slotMachineResults.round?.score
        spinResult.currentSpin = slotMachineResults.status?.spin
        spinResult.spinRemaining = slotMachineResults.status?.spinsRemaining
        spinResult.tournamentTokens = slotMachineResults.tournament?.tokens
        spinResult.dailyTokens = slotMachineResults.tournament?.dailyTokens
        spinResult.tournamentScore = slotMachineResults.tournament?.score
        spinResult.dailyHighScore = slotMachineResults.dailyHighScore
        spinResult.allTimeHighScore = slotMachineResults.allTimeHighScore
        spinResult.roundNumber = slotMachineResults.round?.roundNumber
        // A null Cash Frenzy flag is treated as false.
        spinResult.hasCashFrenzyEntry = slotMachineResults.hasCashFrenzyEntry() ?: false

        // Check if leaderboard information was provided in the response.
        if (slotMachineResults.leaders != null) {
            val dailyLeaders = ArrayList<SpinResultWinner>()
            for (dailyLeader in slotMachineResults.leaders!!) {
                val winner = SpinResultWinner()
                winner.name = dailyLeader.name
                winner.score = dailyLeader.score
                dailyLeaders.add(winner)
            }

            spinResult.dailyLeaderBoard = dailyLeaders
        }

        // Add the yesterdays winners if provided
        val yesterdayWinners = ArrayList<SpinResultWinner>()
        // Yesterday's winners are always set, possibly as an empty list, and
        // mergeLastSpinOfTournamentResult later overwrites them.
        if (slotMachineResults.yesterdaysWinners != null) {
            for (yesterdayWinner in slotMachineResults.yesterdaysWinners!!) {
                val winner = SpinResultWinner()
                winner.name = yesterdayWinner.name
                winner.score = yesterdayWinner.score
                yesterdayWinners.add(winner)
            }
        }

        spinResult.yesterdayWinners = yesterdayWinners

        // Map the prize if one was won
        val prize: SpinResult.Prize
        if (slotMachineResults.result?.prize != null) {
            val resultPrize = slotMachineResults.result!!.prize
            // isCashReward is true only when the code equals "CASH" exactly, and a missing winning
            // sprite path becomes an empty string.
            prize = SpinResult.Prize(
                    resultPrize!!.prizeValue,
                    resultPrize.code != null && resultPrize.code == "CASH",
                    resultPrize.claimCode,
                    if (slotMachineResults.result?.winningSpriteSheetPath != null)
                        slotMachineResults.result!!.winningSpriteSheetPath!! else "")

            // Associate one of the local prize symbol images.
            prize.spriteIconName = "10.png"

        } else {
            // With no prize, a zero-value, non-cash placeholder is used, so spinResult.prize is
            // never null after this method.
            prize = SpinResult.Prize(0, false, "", "")
        }

        // Logs the prize value at debug level for each spin.
        Timber.d("The prize is %s", prize.value)

        spinResult.prize = prize
        return spinResult
    }

    /**
     * Transform the user stats into the game stats.
     */
    private fun transformUserStatsIntoGameStats(userStats: UserStats): UserGameStats {
        // Every field defaults to 0 when either the value or its parent object (status, round or
        // tournament) is null.
        val userGameStats = UserGameStats()

        userGameStats.allTimeHighScore = if (userStats.allTimeHighScore != null) userStats.allTimeHighScore!! else 0
        userGameStats.dailyHighScore = if (userStats.dailyHighScore != null) userStats.dailyHighScore!! else 0
        userGameStats.currentSpin = if (userStats.status?.spin != null) userStats.status?.spin!! else 0
        userGameStats.spinsRemaining = if (userStats.status?.spinsRemaining != null) userStats.status?.spinsRemaining!! else 0
        userGameStats.roundNumber = if (userStats.round?.roundNumber != null) userStats.round?.roundNumber!! else 0
        userGameStats.roundScore = if (userStats.round?.score != null) userStats.round?.score!! else 0
        userGameStats.tournamentScore = if (userStats.tournament?.score != null) userStats.tournament?.score!! else 0
        userGameStats.tournamentTokens = if (userStats.tournament?.tokens != null) userStats.tournament?.tokens!! else 0
        userGameStats.tournamentDailyTokens = if (userStats.tournament?.dailyTokens != null) userStats.tournament?.dailyTokens!! else 0
        userGameStats.completedToday = if (userStats.tournament?.completedToday != null) userStats.tournament?.completedToday!! else 0
        userGameStats.dailyPlayLimit = if (userStats.tournament?.playLimit != null) userStats.tournament?.playLimit!! else 0
        userGameStats.articleId = if (userStats.round?.articleId != null) userStats.round?.articleId!! else 0

        return userGameStats
    }

    private fun updateTodaysCashPrize(tournamentResponse: TournamentResponse) {
        // Only the first prize in the list is considered.
        val hasPrize = if (tournamentResponse.tournament?.prizes?.getOrNull(0) == null) false else true
        if (!hasPrize) {
            // With no first prize the stored value is 100L, the same value as DEFAULT_CASH_PRIZE.
            mAppPref.setTodaysCashPrize(100L)
        } else {
            // A first prize of amount 0 also stores 100; an amount of 250 stores 250, and a null
            // amount on a present prize reaches the else branch and stores 0.
            if (tournamentResponse.tournament?.prizes?.getOrNull(0) != null && tournamentResponse.tournament?.prizes?.getOrNull(0)?.prizeAmount == 0L) {
                mAppPref.setTodaysCashPrize(100L)
            } else {
                mAppPref.setTodaysCashPrize(tournamentResponse.tournament?.prizes?.getOrNull(0)?.prizeAmount ?: 0L)
            }
        }
    }

    override fun saveEndGameResult(userCredentials: UserCredentials, endGameResult: EndGameResult): Completable {
        // Passes the DAO Completable through unchanged; getCachedEndGameInfo reads this result
        // back.
        return mTournamentDao.saveEndGameResult(userCredentials, endGameResult)
    }

    /**
     * Get the daily leader board from the spin result.
     *
     * @param tournamentId         The id of the tournament.
     * @param spinResult           The result of the spin.
     * @param dailyLeaderBoardSize The number of the daily leaderboard.
     * @return Emits an observable which returns the leaderboard.
     */
    fun getDailyLeaderBoard(tournamentId: Int, spinResult: SpinResult, dailyLeaderBoardSize: Int): Observable<List<SpinResultWinner>> {
        // Example with size 5: if spins remain, the embedded board is emitted whole, whatever its
        // length; with 0 spins and 8 entries, the first 5 are emitted; with 0 spins and 3 entries,
        // or no embedded board, the board is fetched from the DAO.
        var returnValue: Observable<List<SpinResultWinner>>
        val dailyLeaderBoard = spinResult.dailyLeaderBoard
        if (dailyLeaderBoard != null) {
            // A null spinRemaining counts as 0, so the trimming or fetch branch runs.
            if ((if (spinResult.spinRemaining != null) spinResult.spinRemaining else 0)!! > 0) {
                returnValue = Observable.just(dailyLeaderBoard)
            } else {
                if (dailyLeaderBoard.size >= dailyLeaderBoardSize) {
                    // subList returns a view of the embedded list rather than a copy.
                    returnValue = Observable.just(
                            dailyLeaderBoard.subList(
                                    0,
                                    dailyLeaderBoardSize))
                } else {
                    returnValue = getDailyLeaderBoard(tournamentId, dailyLeaderBoardSize)
                }
            }
        } else {
            returnValue = getDailyLeaderBoard(tournamentId, dailyLeaderBoardSize)
        }

        return returnValue
    }

    /**
     * Merges additional information from the spin result.
     *
     * @param allTimeLeaderBoard     The all time leaderboard.
     * @param spinResult             The result of the spin.
     * @param checkEligibilityResult The results of if eligible for a cash prize.
     * @param dailyLeaderBoard       The daily leader board.
     * @param yesterdayWinners       Yesterday's winners
     * @param todaysCashPrize        Today's cash prize.
     * @return Generates a updated [SpinResult] updated with the additional data.
     */
    fun mergeLastSpinOfTournamentResult(allTimeLeaderBoard: List<SpinResultWinner>, spinResult: SpinResult, checkEligibilityResult: Boolean?, dailyLeaderBoard: List<SpinResultWinner>?, yesterdayWinners: DailyYesterdayWinners, todaysCashPrize: Long?): SpinResult {
        // Mutates and returns the same SpinResult instance, replacing the embedded daily board and
        // yesterday's winners with the values passed in.
        spinResult.dailyLeaderBoard = dailyLeaderBoard
        spinResult.allTimeLeaderBoard = allTimeLeaderBoard
        spinResult.todaysCashPrize = todaysCashPrize
        spinResult.yesterdayWinners = yesterdayWinners.topScorers
        spinResult.yesterdayDrawingWinners = yesterdayWinners.tokenEarnersDrawing

        // Update if the cash was claimed
        if (spinResult.prize != null) {
            // A null eligibility result is stored as not claimed.
            spinResult.prize!!.isClaimed = checkEligibilityResult ?: false
        }

        return spinResult
    }

    /**
     * Holds the default prize and the leaderboard sizes used by the fetch methods.
     */
    companion object {
        /**
         * The cash prize shown while none is known for today.
         */
        const val DEFAULT_CASH_PRIZE = 100L

        /**
         * The size used by getDailyLeaderBoard(tournamentId); the spin path uses winnerCountToday
         * instead.
         */
        private val DAILY_LEADERBOARD_SIZE = 5
        /**
         * The number of all-time entries requested from the DAO.
         */
        private val ALL_TIME_LEADER_BOARD_SIZE = 5
    }
}
