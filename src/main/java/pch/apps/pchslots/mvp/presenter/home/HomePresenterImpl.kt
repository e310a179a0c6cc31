/*
 * Drives the slots home screen by loading its data and turning it into calls on the HomeView.
 * Every load starts with an access token and an AppLoadManager. getTournamentUserStats then zips
 * nine tournament sources into one HomePageInitResult, and showHomePage turns that result into
 * view updates. RxJava 1 chains are built here and bridged to RxJava 2 through RxJavaInterop, so
 * the base presenter can hold the subscriptions. Each load sets the shared userGameStats field
 * before calling showHomePage, which reads that field rather than the result. A black mask is
 * enabled when Play is tapped and disabled again either by a successful loadHomePage or by
 * handleLoadError.
 */
package pch.apps.pchslots.mvp.presenter.home

import android.os.Bundle
import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.model.UserGameStats
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.CheckForPendingEndGameUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.home.HomeView
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.Screen
import pch.apps.pchslots.persistence.dao.slot_machine.model.HomePageInfo
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.DailyYesterdayWinners
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import rx.Completable
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func9
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * pathInterface is only handed to the base presenter; the services are kept as public properties
 * and read by the load chains below.
 */
class HomePresenterImpl(pathInterface: ActionPathHelper, val appDataService: AppDataService,
                        val sessionService: SessionService, val tournamentService: TournamentService,
                        val myTrueTime: MyTrueTime, val checkForPendingEndGameUseCase: CheckForPendingEndGameUseCase,
                        val logService: LogService) 
    : Rx2PresenterImpl<HomeView>(pathInterface), HomePresenter {
    
    /**
     * Holds the stats from the latest successful load. showHomePage reads it with !!, so it must
     * be assigned before that call, as both load callbacks do.
     */
    var userGameStats: UserGameStats? = null

    /**
     * Runs on every resume and subscribes to the shared action-helper bus. The view is cast to
     * ActionPathHelper.ActionHelperEventListener, so a HomeView that does not implement it throws
     * ClassCastException on the first matching event.
     */
    override fun onViewResumed() {
        val actionHelperEvents = ActionHelperEventBus.getInstance().observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
        // The RxJava 1 stream is bridged to RxJava 2 so its Disposable can be stored through
        // addRetryDisposable.
        val actionHelperEventsSubscription = RxJavaInterop.toV2Observable(actionHelperEvents).subscribe({ event ->
            if (!event.handled) {
                // The flag is set on the event object before dispatch, so an event that reaches
                // this subscriber a second time is skipped.
                event.handled = true
                when (event.type) {
                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.CONTENT_PATH_DONE ->
                        view?.let { (it as ActionPathHelper.ActionHelperEventListener).afterActionResult(event.details) }
                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR ->
                        view?.let { (it as ActionPathHelper.ActionHelperEventListener).afterErrorOnActionExecution() }
                    else -> { /** no-op */ }
                }
            }
        }, {
            // Only logged. An error ends this subscription, so no further events are seen until
            // the next onViewResumed subscribes again.
            Timber.e("There was an error while processing actionHelper events")
        })
        addRetryDisposable(actionHelperEventsSubscription)
    }

    override fun reloadTournament() {
        // RxJava 2 schedulers are fully qualified here because the RxJava 1 Schedulers and
        // AndroidSchedulers are the ones imported.
        checkForPendingEndGameUseCase.check()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // If a pending slot-machine event exists, its action is run instead of
                    // reloading. Otherwise the view simply reloads its home data.
                    if (it.slotMachineEvent != null) {
                        actionPathHelper.executeActionWithParams(it.actionName, it.slotsPathName, Bundle().apply {
                            // The pending game type travels as its Int value under this key, so
                            // the receiving action must read the same key.
                            putInt("PENDING_GAME_TYPE_PARAM", it.slotMachineEvent.type.value)
                        }, this)
                    } else {
                        view?.reloadHomeData()
                    }
                }, {
                    // Failures are logged at debug level only, and in that case the view is not
                    // reloaded.
                    Timber.d(it, "There was an error while trying to resume the pending slots game")
                }).also { addDisposable(it) }
    }
    
    override fun onPlayClicked() {
        // The mask is tagged with the full class name. It stays enabled until a load succeeds or
        // handleLoadError runs.
        ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.ENABLE, HomePresenterImpl::class.java.name)
        // The token is requested with false. An empty or null token becomes RxInvalidAccessToken,
        // which reaches handleLoadError and so turns the mask off.
        subscribeWithNext(RxJavaInterop.toV2Observable(sessionService.getAccessToken(false)
                .toObservable()
                .flatMap {
                    if (it.isNullOrEmpty()) {
                        throw RxInvalidAccessToken()
                    } else {
                        appDataService.getAppLoadManager(false, true)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())), {
                    // The screen is looked up by the "SLOTS" key in screensMap, whereas
                    // getTournamentUserStats uses appLoadManager.slotsScreen.
                    val screen = it.screensMap?.get("SLOTS")
                    
                    // This is true only when the screen, its content and its item list are all
                    // non-null and the list has at least one item. Any null makes the chain yield
                    // null, which is not equal to true, so the error dialog is shown.
                    if (screen?.run { _content?.run { _items } }?.run { (size > 0) } == true) {
                        val homePageInfo = buildHomePageInfo(screen, it)
                        // buildHomePageInfo defaults the action path to "" when the first item has
                        // none, in which case no action is performed.
                        if (homePageInfo.actionPathName.isNotEmpty()) {
                            actionPathHelper.performPathAction(homePageInfo.actionPathName, this, true, true)
                        }
                    } else {
                        view?.showErrorDialogFromResource(ERRORS.NO_CONTENT_PATH_FOUND.code)
                    }
                }, {
                    handleLoadError(it)
                })
    }

    override fun reloadHomePage(tabIndex: Int, fromSlotReelsView: Boolean) {
        // Unlike loadHomePage, this forces a refreshed AppLoadManager and does not reject an empty
        // token.
        subscribeSingleWithRetry(RxJavaInterop.toV2Single(sessionService.getAccessToken(false)
                .flatMap { _ -> appDataService.getAppLoadManager(true, true).toSingle() }
                .subscribeOn(Schedulers.io())
                .flatMap { appLoadManager -> getTournamentUserStats(appLoadManager, tabIndex, fromSlotReelsView).toSingle() }
                .observeOn(AndroidSchedulers.mainThread())), {
                    // homePageInfo is always built non-null by buildHomePageInfo, so this null
                    // check only matters if a result is made elsewhere.
                    val homePageInfo = it.homePageInfo
                    // Stored before showHomePage because that method reads the field, not
                    // it.userStats.
                    this.userGameStats = it.userStats
                    
                    if (homePageInfo != null) {
                        showHomePage(homePageInfo, it)
                        // Here the timer starts only inside the expired-popup callback, whereas
                        // loadHomePage starts it right away.
                        view?.showTournamentExpiredPopUp {
                            view?.startTournamentTimer(myTrueTime.getMillisUntilMidnight(24))
                        }
                    } else {
                        view?.dismissProgress()
                        view?.showErrorDialogFromResource(ERRORS.NO_CONTENT_PATH_FOUND.code)
                    }
                    
                }, {
                    handleLoadError(it)
                })
    }

    /**
     * Steps run in order: get a token and reject an empty one, take one AppLoadManager, zip the
     * tournament data, then log user type and gmt before passing the unchanged result on. A
     * failure in any step, including the logging Completables, goes to handleLoadError. isRefresh
     * also forces a fresh AppLoadManager and adds the hub-loaded log.
     */
    override fun loadHomePage(tabIndex: Int, isCountdownGame: Boolean, isRefresh: Boolean, isWinnerTab: Boolean) {
        subscribeSingleWithRetry(RxJavaInterop.toV2Single(sessionService.getAccessToken(false)
                .flatMap {
                    if (it.isNullOrEmpty()) {
                        throw RxInvalidAccessToken()
                    } else {
                        // take(1) keeps toSingle from failing when getAppLoadManager emits more
                        // than one item.
                        appDataService.getAppLoadManager(isRefresh, true).take(1).toSingle()
                    }
                }
                .subscribeOn(Schedulers.io())
                .flatMap { appLoadManager -> getTournamentUserStats(appLoadManager, tabIndex, isWinnerTab).take(1).toSingle() }
                .flatMap { result ->
                    sessionService.getUserTypeCached().flatMap { userType ->
                        sessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                                .map { it.gmt }
                                .flatMap { gmt ->
                                    (if (isRefresh) logService.onHubLoaded(userType) else Completable.complete())
                                            .andThen(logService.onUserTypeLoaded(userType, gmt))
                                            .andThen(Single.just(result))
                                }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()))
            , {
                    val homePageInfo = it.homePageInfo
                    this.userGameStats = it.userStats
                    
                    if (homePageInfo != null) {
                        showHomePage(homePageInfo, it)
                        // Unlike reloadHomePage, the timer starts right after the page is shown.
                        view?.startTournamentTimer(myTrueTime.getMillisUntilMidnight(24))
                    } else {
                        view?.showErrorDialogFromResource(ERRORS.NO_CONTENT_PATH_FOUND.code)
                    }
    
                    // Runs on both the found and not-found branches, so the progress indicator is
                    // hidden either way.
                    view?.hideActivityProgress()
    
                    // The mask enabled in onPlayClicked is turned off here on a successful
                    // load, and by handleLoadError on failure.
                    ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, HomePresenterImpl::class.java.simpleName)
    
                }, {
                    handleLoadError(it)
                })
    }

    /**
     * Hides the loader, turns off the black mask and logs. No error is shown to the user.
     */
    fun handleLoadError(error: Throwable) {
        view?.dismissProgress()
        ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, HomePresenterImpl::class.java.name)
        Timber.d(error, "There was an error while getting the AppLoadManager in the slots home page!")
    }

    /**
     * Builds all nine sources and zips them. zip emits only once every source has produced an
     * item, so an error in any source other than lifeFeed fails the whole load. The tournament id
     * and winner count come from the content that the first slots item's action path resolves to.
     */
    fun getTournamentUserStats(appLoadManager: AppLoadManager, tabIndex: Int, isWinnerTab: Boolean): Observable<HomePageInitResult> {
        val slotsScreen = appLoadManager.slotsScreen
        val path = slotsScreen?.run { _content }?.run { _items }?.run { get(0) }
        val homeContent = actionPathHelper.getContent(path?.run { _actionPath }, appLoadManager)
        // With no resolvable content, the id falls back to 0 and every tournament request is still
        // issued with 0.
        val tournamentId = homeContent?.run { _id } ?: 0
        val tournamentWinners = homeContent?.run { pchAppSlotsWinnerCount } ?: 0

        val userStats = sessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable()
                .flatMap { tournamentService.getUserTournamentStats(it, tournamentId, 1) }
        val homePageInfo = Observable.just(buildHomePageInfo(slotsScreen, appLoadManager))
        val dailyLeaderBoard = tournamentService.getDailyLeaderBoard(tournamentId)
        val allTimeLeaderBoard = tournamentService.getAllTimeLeaderBoard()
        val yesterdaysWinners = tournamentService.getYesterdayWinners(tournamentId)
        val todaysCashPrize = tournamentService.getTodaysCashPrize()
        // If v26Config is null this throws inside the caller's flatMap, so the load fails through
        // handleLoadError rather than crashing.
        val v26Config = appLoadManager.v26Config!!

        // Passed through the zip as one list: tournament id, winner count, token entry score, 100
        val tournamentConfig = arrayListOf(
                tournamentId,
                tournamentWinners,
                v26Config._general.topTokenEntryTokenScore,
                100
        )

        // Feed failures are replaced by a null item so that they cannot fail the zip. The Func9
        // passes this null on as the feed.
        val lifeFeed = tournamentService.getLifeFeed(tabIndex, isWinnerTab)
                .onErrorResumeNext { Observable.just<LifeFeedManager>(null) }

        val firstName = sessionService.getUserFirstName().toObservable()

        // Source order must match the Func9 parameter order. todaysCashPrize has no subscribeOn,
        // so it subscribes on whichever thread subscribes to the zip.
        return Observable.zip(
                userStats.subscribeOn(Schedulers.io()),
                homePageInfo.subscribeOn(Schedulers.io()),
                dailyLeaderBoard.subscribeOn(Schedulers.io()),
                allTimeLeaderBoard.subscribeOn(Schedulers.io()),
                yesterdaysWinners.subscribeOn(Schedulers.io()),
                todaysCashPrize,
                lifeFeed.subscribeOn(Schedulers.io()),
                Observable.just(tournamentConfig),
                firstName.subscribeOn(Schedulers.io()),
                Func9<UserGameStats, HomePageInfo, List<SpinResultWinner>, List<SpinResultWinner>, DailyYesterdayWinners,
                        Long, LifeFeedManager, List<Int>, String, HomePageInitResult> { stats, info, daily, allTime, winners,
                                                                                        cashPrize, feed, config, userFirstName ->
                    if (stats != null && info != null) {
                        Timber.d("User stats: ${stats.roundNumber}")
                        // Config indices map by position. For example, id 42, winner count 5 and
                        // entry score 300 give [42, 5, 300, 100], so topTokenEntryTokenScore
                        // becomes 300, defaultTokenScore becomes 100, tournamentId becomes 42 and
                        // winnerCount becomes 5.
                        HomePageInitResult(stats, info, config[2], daily, allTime, winners?.topScorers,
                                winners?.tokenEarnersDrawing, cashPrize, config[3], feed, config[0], config[1], userFirstName)
                    } else {
                        null
                    }
                })
    }

    fun buildHomePageInfo(screen: Screen?, appLoadManager: AppLoadManager): HomePageInfo {
        
        // Content is looked up in mapContent by the action path of the first slots item. An empty
        // item list makes get(0) throw.
        val homeContent = appLoadManager.mapContent?.run { get(screen?.run { _content }?.run { _items }?.run { get(0) }?.run { _actionPath }) }
        val tabs = ArrayList<String>()
        // Tabs are seven round-icon URLs, each formed by plain concatenation; for example, baseUrl
        // "B" and icon "r1.png" give "Br1.png". If either baseUrl or the content is missing, the
        // list stays empty.
        if (appLoadManager.baseUrl != null && homeContent != null) {
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound01Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound02Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound03Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound04Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound05Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound06Icon)
            tabs.add(appLoadManager.baseUrl + homeContent.pchAppSlotsRound07Icon)
        }
        
        
        val homeBanners = ArrayList<String>()
        // Banners come from slotsScreen's header, not from the screen parameter. baseUrl!! throws
        // when header images exist but baseUrl is null.
        appLoadManager.slotsScreen?.run { _header }?.run { _images }?.forEach { homeBanners += appLoadManager.baseUrl!! + it }

        // Missing strings become "" and missing banner lists become empty, so the view never
        // receives nulls for these fields.
        return HomePageInfo(
                screen?.run { _content }?.run { _items }?.run { get(0) }?.run { _actionPath } ?: "",
                homeContent?.run { pchAppSlotsTournamentRulesUrl } ?: "",
                tabs,
                homeBanners,
                homeContent?.run { pchAppSlotsHeaderText } ?: "",
                homeContent?.run { pchAppSlotsFooterTextNewUser } ?: "",
                homeContent?.run { pchAppSlotsFooterTextReturningUser } ?: "",
                0,
                homeContent?.run { slotHomeBanners } ?: emptyList(),
                homeContent?.run { slotHome2MM } ?: "",
                homeContent?.run { pchAppSlotsEventBanner } ?: "",
                homeContent?.run { sweepRules } ?: "",
                appLoadManager.baseUrl ?: ""
        )
    }

    // tournamentId is accepted but not kept
    inner class HomePageInitResult(
            var userStats: UserGameStats,
            var homePageInfo: HomePageInfo?,
            var topTokenEntryTokenScore: Int?,
            var dailyLeaderBoard: List<SpinResultWinner>,
            var allTimeLeaderBoard: List<SpinResultWinner>,
            var topScorers: List<SpinResultWinner>?,
            var tokenEarners: List<SpinResultWinner>?,
            var todaysCashPrize: Long?,
            var defaultTokenScore: Int?,
            var lifeFeed: LifeFeedManager?,
            tournamentId: Int?,
            var winnerCount: Int?,
            val userFirstName: String?)

    fun showHomePage(homePageInfo: HomePageInfo, result: HomePageInitResult) {
        /**
         * Rounds appear to be numbered from 1. For example, roundNumber 3 gives 2 here.
         */
        homePageInfo.firstUnCompleteRound = userGameStats!!.roundNumber - 1
        /**
         * The first-time message shows only at round 1 with no spins made. For example, round 1
         * with currentSpin 0 gives true, and round 1 with currentSpin 4 gives false.
         */
        val showFirstTimeMessage = userGameStats!!.currentSpin == 0 && userGameStats!!.roundNumber == 1
        val showAppendDailySpins = userGameStats!!.completedToday == 0
        /**
         * This falls back to 100 when the list is null or empty; otherwise it uses the first
         * entry's cashAmount. The next line applies the same rule to token earners.
         */
        val topScorerToken = if (result.topScorers != null && result.topScorers!!.isNotEmpty()) result.topScorers!![0].cashAmount else 100
        val tokenEarnerToken = if (result.tokenEarners != null && result.tokenEarners!!.isNotEmpty()) result.tokenEarners!![0].cashAmount else 100
        // the tournament is over once its last round has no spins left (as GetAfterSpinActionUseCase reads it)
        val isTournamentFinished = userGameStats!!.spinsRemaining == 0 && userGameStats!!.roundNumber >= 7
        /**
         * initHomeViews is called before updateHomeScreen. winnerCount!! cannot fail on zip
         * results, since config[1] is always an Int.
         */
        view?.initHomeViews(result.userFirstName, homePageInfo, isTournamentFinished, showAppendDailySpins)
        view?.updateHomeScreen(userGameStats!!.tournamentScore, result.topTokenEntryTokenScore, userGameStats!!.tournamentTokens, userGameStats!!.tournamentDailyTokens,
                userGameStats!!.dailyHighScore, userGameStats!!.allTimeHighScore, showFirstTimeMessage, result.dailyLeaderBoard.toMutableList(), result.allTimeLeaderBoard.toMutableList(),
                result.topScorers?.toMutableList(), result.tokenEarners?.toMutableList(), result.todaysCashPrize, result.defaultTokenScore, topScorerToken, tokenEarnerToken, result.lifeFeed, result.winnerCount!!)
    }

}
