/*
 * Runs a slot machine screen. logEvent loads the machine setup through an init use case, and
 * refreshBalance sends each spin through a spin use case. Work runs on the io scheduler and
 * results reach the view on the Android main thread. Mutable fields hold the round, tournament and
 * spin counters: they are copied from the setup response and overwritten from server stats when a
 * spin comes back rejected. Later calls read those counters, among them subscribeAfterSpin,
 * stopSpin, the sweep and ad lookups and the event logs, so they depend on setup having run.
 * subscribeAfterSpin publishes events to the shared SlotsMachineEventBus subject, and
 * showPayTable's subscriber forwards them to the view. Analytics calls swallow their errors so a
 * failed log never interrupts play.
 */
package pch.apps.pchslots.mvp.presenter.slot_machine

import java.util.ArrayList

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy

import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.eventbus.slot_machine.SlotsMachineEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.use_cases.game.SweepOfferEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.CheckForPendingEndGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.GetAfterSpinActionUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.InitMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.SpinMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.TournamentCompleteUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AnimationType
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.GlitchType
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.PreInitMachineData
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetNextAvailableSweepUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView.TournamentStatus
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition
import pch.apps.pchslots.persistence.dao.tournament.exception.RxTournamentRequestFailure
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Parameters declared as private val become fields of the presenter; pathInterface is passed
 * straight to the RX1PresenterImpl base constructor.
 */
class SlotMachinesPresenterImpl(pathInterface: ActionPathHelper, private val mAppPref: AppPref,
                                mTournamentService: TournamentService, private val mSessionService: SessionService,
                                private val mAppDataService: AppDataService, private val mMyTrueTime: MyTrueTime,
                                private val mLogService: LogService, private val initMachineUseCase: InitMachineUseCase,
                                private val spinMachineUseCase: SpinMachineUseCase, private val getAfterSpinActionUseCase: GetAfterSpinActionUseCase,
                                private val mGetNextAvailableSweepUseCase: GetNextAvailableSweepUseCase,
                                private val mCheckForPendingEndGameUseCase: CheckForPendingEndGameUseCase,
                                private val mSweepOfferEventsUseCase: SweepOfferEventsUseCase,
                                private val mTournamentCompleteUseCase: TournamentCompleteUseCase)
    : RX1PresenterImpl<SlotMachinesView>(pathInterface), SlotMachinesPresenter {

    /**
     * Stays 0 until setup or a server stats update fills it; the wrong-tournament branch treats 0
     * as no limit, so the content path reset still runs.
     */
    private var dailyLimit: Int = 0
    /**
     * Sent with every spin request; it is 0 if the setup response had no tournament info.
     */
    private var tournamentId: Int = 0
    /**
     * Forwarded to the spin use case and into AfterSpinData; it is not read anywhere else here.
     */
    private var numOfWinners: Int = 0
    /**
     * Maps a payline id to its definition; getPayLines uses it to turn the payline ids of a spin
     * result into definitions.
     */
    private var payLineDefinitions: Map<Int, PayLineDefinition>? = null
    /**
     * Lowered by getSpinCount and raised again when a spin is rejected; a value of 0 triggers the
     * end-of-round and tournament-complete logs and marks the action complete.
     */
    private var remainingSpins: Int = 0
    /**
     * @return The current round number
     */
    var currentRound: Int = 0
        get
        private set
    /**
     * Only passed on inside AfterSpinData.
     */
    private var roundTokenMultiplier: Int = 0
    /**
     * Holds the last accepted spin only; rejected spins never overwrite it. It is read by
     * showTournament, getPayLines, subscribeAfterSpin and getLastWinAmount.
     */
    private var spinResult: SpinResult? = null
    /**
     * Shown in the tracker at setup, after a rejected spin and after each spin that keeps the
     * tournament running.
     */
    private var topTokenEntryScore: Int = 0
    private var tournamentTokenMultiplier: Int = 0
    /**
     * showTournament treats the first entry as the lowest and the last entry as the highest
     * animation threshold, so the order of the list decides which animation plays.
     */
    private var winAnimationThresholds: List<AnimationType>? = null
    /**
     * Copied from the setup response and handed to the view with every event that arrives on the
     * bus.
     */
    private var sweepstakesAvailable: Boolean = false
    /**
     * Set from the setup response and passed to the view and to the after-spin use case; it is
     * public so other code can read or replace it.
     */
    var lifeFeedManager: LifeFeedManager? = null
    /**
     * Stays null until an after-spin action or a restored pending game assigns it.
     */
    private var tournamentStatus: TournamentStatus? = null
    val spinLog: StringBuilder = StringBuilder()
    /**
     * Starts at -1; the glitch check in refreshBalance skips the tournament comparison while it
     * still holds -1.
     */
    private var completedToday: Int = 0
    /**
     * Starts at -1; the glitch check skips the spin comparison while it still holds -1.
     */
    private var spinCounter: Int = 0
    /**
     * Replaced by the setup response, with an empty list when the response has none.
     */
    private var trackerIcons: List<String> = ArrayList()

    /**
     * Sets the -1 markers before the first logEvent; that first call sends them to the init use
     * case inside PreInitMachineData, together with a currentRound of 0.
     */
    init {

        this.completedToday = -1
        this.spinCounter = -1

    }

    /**
     * Throws RxInvalidAccessToken for a null or empty token. Because it is called inside flatMap,
     * the exception reaches the subscriber's error callback and ends in processError. The token
     * itself is not passed on; only refreshSession goes to the app data service.
     */
    private fun getAppLoadManagerWithToken(token: String?, refreshSession: Boolean): Observable<AppLoadManager> {
        if (token == null || token.isEmpty()) {
            throw RxInvalidAccessToken()
        }
        return mAppDataService.getAppLoadManager(false, refreshSession)
    }

    /**
     * Logs the error and shows the generic error dialog; its OK button closes the screen with the
     * view's cancel status code.
     */
    private fun processError(e: Throwable) {
        Timber.e(e, "Error!")
        view?.showErrorDialog(ERRORS.UNKNOWN_GENERAL_ERROR.code, "OK"
        ) { this.view?.closeWithStatus(view!!.getCancelStatusCode()) }
    }

    /**
     * Only the exact name "Sweeps_Start" opens the sweepstakes for the path; any other event name
     * continues to the ad check.
     */
    private fun onSweepEventLogged(path: String, eventName: String) {
        if (eventName == "Sweeps_Start") {
            view?.openSweepstakes(path)
        } else {
            checkForAdsAfterGame()
        }
    }

    /**
     * Only logs that auto spin was activated and changes no presenter state. onErrorComplete
     * returning true turns a logging failure into a normal completion.
     */
    override fun clearSpinState() {

        val subscription = mLogService.onSlotAutoSpinActivated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete { throwable -> // swallow the error
                    Timber.e(throwable, "error trying to log Slot Auto Spin Activate")
                    true
                }
                .subscribe()
        addSubscription(subscription)

    }

    /**
     * Returns null until subscribeAfterSpin or stopAutoSpin has stored a status.
     */
    override fun getTournamentStatus(): TournamentStatus? {
        return tournamentStatus
    }

    /**
     * Fetches the access token without forcing a refresh, rejects a null or empty token, and then
     * loads the app load manager without refreshing the session. The content key is built from the
     * current round; for example, round 3 gives "3_AdsCP". A failure is only logged and leaves the
     * view unchanged.
     */
    private fun checkForAdsAfterGame() {


        val subscription = mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap { token ->
                    if (token == null || token.isEmpty()) {
                        throw RxInvalidAccessToken()
                    }
                    mAppDataService.getAppLoadManager(false, false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ appLoadManager ->

                    val contentPathName = "${this.currentRound}_AdsCP"
                    val ads = appLoadManager.contentMap?.get(contentPathName)

                    val countAds: Int
                    // A missing content map or a missing key both count as zero ads, which
                    // restores the default state instead of showing an ad.
                    if (ads == null) {
                        countAds = 0
                    } else {
                        countAds = ads.size
                    }

                    if (countAds > 0) {
                        view?.showAd(contentPathName)
                    } else {
                        view?.restoreDefaultState()
                    }


                }) { throwable -> Timber.e(throwable, "There was an error while trying to load the Ad for the round") }

        addSubscription(subscription)

    }


    /**
     * Each call uses up one spin and returns the new remaining count. For example, with 5
     * remaining it returns 4 and stores 4. With 0 remaining it returns -1 and leaves the field at
     * 0, so calling it twice uses two spins.
     */
    override fun getSpinCount(): Int {

        var count = -1

        // At 0 the count is left alone, so remainingSpins never goes below zero through this
        // method.
        if (this.remainingSpins != 0) {
            count = this.remainingSpins - 1
            remainingSpins = count
        }

        return count

    }

    /**
     * Asks for the next available sweepstake using the completed count, the constant 7 and the
     * current round. A result with a non-empty content path is shown; an empty path and any error
     * both fall back to the ad check, so the flow always moves on.
     */
    override fun stopSpin() {


        val subscription = RxJavaInterop.toV1Single(this.mGetNextAvailableSweepUseCase.get(this.completedToday, 7, this.currentRound))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ resultSweepstake: Sweepstake? ->
                    if (resultSweepstake!!.contentPathName.isNotEmpty()) {
                        view?.showSweepstake(resultSweepstake)
                    } else {
                        checkForAdsAfterGame()
                    }
                }) { throwable ->
                    Timber.e(throwable, "There was an error while checking if there're sweeps available, displaying an ad...")

                    this.checkForAdsAfterGame()

                }

        addSubscription(subscription)

    }

    /**
     * Sends the round as a string. The logged callback runs on both success and failure, so the
     * sweep or ad flow continues even when logging fails.
     */
    override fun logSweepEvent(pathName: String, eventName: String) {

        val subscription = mSweepOfferEventsUseCase.execute(eventName, pathName, currentRound.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSweepEventLogged(pathName, eventName) }
                ) { throwable -> // swallow error
                    Timber.e(throwable, "error trying to log sweep event: $eventName")
                    // Same continuation as in the success path; only the log message marks the
                    // failure.
                    onSweepEventLogged(pathName, eventName)

                }

        addSubscription(subscription)

    }

    /**
     * Without a current action the screen closes at once with the cancel status. Otherwise it
     * starts setup with a snapshot of the counters in PreInitMachineData, and converts the RxJava
     * 2 source to RxJava 1 with a BUFFER backpressure strategy.
     */
    public override fun logEvent(screenSize: String, eventLogMode: Int, isRestoringSession: Boolean) {
        val mAction = getAction()
        if (null != mAction) {
            val observable = RxJavaInterop.toV1Observable(initMachineUseCase.initSlotMachine(mAction,
                    actionPathHelper.getCurrentContentPathName() ?: "",
                    screenSize, eventLogMode,
                    isRestoringSession, PreInitMachineData(dailyLimit, completedToday, currentRound, spinCounter)), BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            subscribeWithCallbacks(observable, { machineResponse ->
                // glitch ordinal 1 shows the glitch dialog, 4 sets the machine up, any other is an error
                when (machineResponse.getGlitchType().ordinal) {
                    // The glitch dialog receives the tournament score, or 0 without tournament
                    // info; dismissing it closes the screen with the cancel status.
                    1 -> this.view?.showGlitchDialog(machineResponse.getTournamentInfo()?.tournamentScore ?: 0) {
                        view?.let { it.closeWithStatus(it.getCancelStatusCode()) }
                    }

                    4 -> {

                        this.topTokenEntryScore = machineResponse.getSlotMachineServicesResult()?.topTokenEntryTokenScore
                                ?: 0
                        this.payLineDefinitions = machineResponse.payLineDefinitionMap
                        this.tournamentId = machineResponse.getTournamentInfo()?.tournamentID ?: 0
                        this.tournamentTokenMultiplier = machineResponse.getTournamentInfo()?.tournamentTokenMultiplier
                                ?: 0
                        this.numOfWinners = machineResponse.getTournamentInfo()?.numOfWinners ?: 0

                        this.roundTokenMultiplier = machineResponse.getRoundInfo()?.roundTokenMultiplier ?: 0
                        this.topTokenEntryScore = machineResponse.getSlotMachineServicesResult()?.topTokenEntryTokenScore
                                ?: 0
                        this.winAnimationThresholds = machineResponse.winAnimationThreshold ?: ArrayList()
                        // The counters below replace the -1 markers from init, so after setup the
                        // glitch check in refreshBalance compares every field.
                        this.remainingSpins = machineResponse.getRoundInfo()?.remainingSpinsNumber ?: 0
                        this.spinCounter = machineResponse.getRoundInfo()?.spinCounter ?: 0
                        // currentRound also takes part in the ad key, the sweep lookup and the
                        // event logs, so all of them follow the round from this response.
                        this.currentRound = machineResponse.getRoundInfo()?.round ?: 0

                        this.completedToday = machineResponse.getTournamentInfo()?.completedToday ?: 0
                        this.dailyLimit = machineResponse.getTournamentInfo()?.dailyLimit ?: 0

                        // Sweepstakes availability and tracker icons stay fixed until the next
                        // setup; stopAutoSpin hands its own values straight to the view instead of
                        // updating these fields.
                        this.sweepstakesAvailable = machineResponse.isSweepstakesAvailable
                        this.trackerIcons = machineResponse.trackerIcons ?: ArrayList()


                        // Stored before setLifeFeedManager, which reads the field with !!, so the
                        // assignment has to come first.
                        this.lifeFeedManager = machineResponse.getSlotMachineServicesResult()?.lifeFeedManager
                        // The view is set up in this order: rules and facts, frames, reels, life
                        // feed, tracker and spins. enableSpin comes last, after all of these are
                        // in place.
                        view?.let { it.setRulesAndFacts(machineResponse.getRoundInfo()?.rules ?: "", machineResponse.getRoundInfo()?.facts ?: "") }
                        // initialize the frame graphics
                        view?.let { it.initFrames(
                                machineResponse.getSlotMachineServicesResult()?.slotMachineBundle!!,
                                getAction()!!.slotLeftAnimationDelay!!,
                                getAction()!!.slotRightAnimationDelay!!) }

                        // initialize the reel graphics
                        view?.let { it.initReels(machineResponse.getSlotMachineServicesResult()?.slotMachineBundle?.reelSprite!!,
                                machineResponse.getSlotMachineServicesResult()?.machineResponse?.machine!!.reelDefinitions!!,
                                machineResponse.getSlotMachineServicesResult()?.framesResponse?.frames!!.hmFrames,
                                machineResponse.getSlotMachineServicesResult()?.machineResponse?.machine!!.imageNames!!,
                                getAction()!!.slotReelColor1!!,
                                getAction()!!.slotReelColor2!!,
                                getAction()!!.slotReelColor3!!,
                                machineResponse.getSlotMachineServicesResult()?.payTable!!) }


                        // set life feed manager
                        view?.let { it.setLifeFeedManager(lifeFeedManager!!) }


                        // initialize the graphics for the tracker
                        view?.let { it.initTracker(trackerIcons,
                                machineResponse.getTournamentInfo()?.tournamentScore ?: 0,
                                machineResponse.getTournamentInfo()?.tournamentTokens ?: 0,
                                this.topTokenEntryScore,
                                machineResponse.getTournamentInfo()?.tournamentDailyTokens ?: 0,
                                StringUtils.formatNumber(100),
                                machineResponse.getRoundInfo()?.roundNumber ?: 0,
                                7) }

                        // initialize the graphics for spins
                        view?.let { it.updateSpins(this.remainingSpins,
                                machineResponse.getRoundInfo()?.roundScore ?: 0) }

                        // Enable autospin and spin button
                        view?.enableSpin()
                    }
                    else -> view?.showErrorDialog(ERRORS.UNKNOWN_GENERAL_ERROR.code, "OK") {
                        // Any glitch ordinal other than 1 or 4 lands here and closes the screen
                        // after the generic error dialog.
                        view?.let { it.closeWithStatus(it.getCancelStatusCode()) }
                    }
                }
            },


                    // process generic error
                    { throwable -> this.processError(throwable) })


        } else {

            // Reached only when getAction returns null.
            view?.let { it.closeWithStatus(it.getCancelStatusCode()) }
        }

    }

    /**
     * Runs one spin on the server with the current tournament id and counters. A result counts as
     * accepted only when it carries no userGameStats and the tournament has not expired; otherwise
     * the counters are rolled back and checked against the server. A stream error shows the
     * network error only, without closing the screen.
     */
    override fun refreshBalance() {

        val observable = RxJavaInterop.toV1Observable(
                spinMachineUseCase.spin(getAction()!!,
                        this.tournamentId,
                        this.completedToday,
                        this.currentRound,
                        this.spinCounter,
                        this.numOfWinners), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(observable, { spinResult ->
            if (spinResult != null) {
                // Missing score, payout, token and prize values all default to 0, so the log calls
                // and the prize check below get plain numbers.
                val roundScore = spinResult.roundScore ?: 0

                val tokenPayoutForCompleteRound = spinResult.tokenPayoutForCompleteRound ?: 0

                val tournamentScore = spinResult.tournamentScore ?: 0
                val tournamentTokens = spinResult.tournamentTokens ?: 0
                val sweepStakesValue = spinResult.prize?.value ?: 0
                var onAfterInvalidSpin: (() -> Unit)? = null


                // Accepted spin: write the logs, store the result, build the cash reward labels
                // and animate the reels.
                if (spinResult.userGameStats == null && !spinResult.isTournamentExpired) {

                    // Log Slot game start event
                    if (spinCounter == 1) {
                        // For example, completedToday 2 and currentRound 3 give a totalRound of 2
                        // * 7 + 3 = 17.
                        val totalRound = (completedToday * 7) + currentRound
                        val subscription = mLogService.onSlotsGameStart(totalRound)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorComplete { throwable -> // swallow event
                                    Timber.e(throwable, "error trying to log Slot Game Start")
                                    true
                                }
                                .subscribe()
                        addSubscription(subscription)
                    } else if (remainingSpins == 0) { // Log game complete event

                        // Reached only when spinCounter is not 1 and remainingSpins is 0, so a
                        // round whose first spin is also its last logs only the start.
                        val totalRound = (completedToday * 7) + currentRound
                        val subscription = mLogService.onSlotsGameComplete(totalRound, roundScore, tokenPayoutForCompleteRound)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorComplete { throwable -> // swallow event
                                    Timber.e(throwable, "error trying to log Slot Game Complete")
                                    true
                                }
                                .subscribe()
                        addSubscription(subscription)
                    }

                    // Log game, tournament events
                    if (spinCounter == 1 && currentRound == 1) { // Log tournament start event
                        // Counts tournaments from 1: with completedToday at 0 this logs tournament
                        // 1. It runs only on spin 1 of round 1.
                        val tornamentNumber = completedToday + 1
                        val subscription = mLogService.onSlotsTournamentStart(tornamentNumber)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorComplete { throwable -> // swallow event
                                    Timber.e(throwable, "error trying to log Slot Tournament Start")
                                    true
                                }
                                .subscribe()
                        addSubscription(subscription)
                    } else if (remainingSpins == 0 && currentRound == 7) { // Log tournament complete event


                        // The complete event goes through the use case as a Completable, converted
                        // to an Observable<Boolean> so that onErrorReturn can swallow a failure by
                        // emitting true.
                        val tornamentNumber = completedToday + 1
                        val subscription = RxJavaInterop.toV1Completable(mTournamentCompleteUseCase.onComplete(tornamentNumber, tournamentScore, tournamentTokens)).toObservable<Boolean>()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturn { throwable -> // swallow event
                                    Timber.e(throwable, "error trying to log Slot Tournament Complete")
                                    true
                                }
                                .subscribe()
                        addSubscription(subscription)
                    }

                    // An instant win is logged only for a positive prize value; a missing prize
                    // counts as 0 and is skipped.
                    if (sweepStakesValue > 0) {
                        val subscription = mLogService.onSlotsInstantWin(sweepStakesValue)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorComplete { throwable -> // swallow event
                                    Timber.e(throwable, "error trying to log Slot Instant Win")
                                    true
                                }
                                .subscribe()
                        addSubscription(subscription)
                    }

                    // Stored only here, so later reads of spinResult always see the last accepted
                    // spin.
                    this.spinResult = spinResult

                    // The congrats icon and the cash label both stay null unless the prize is a
                    // cash reward.
                    val isCashReward = spinResult.prize?.isCashReward ?: false
                    var congratsIconUrl: String? = null

                    if (isCashReward && spinResult != null && spinResult!!.prize != null
                    ) {

                        congratsIconUrl = spinResult!!.prize?.spriteIconName

                    }

                    var cashRewardLabel: String? = null
                    if (isCashReward) {
                        cashRewardLabel = spinResult!!.prize?.instaWinIconUrl

                    }


                    // When remainingSpins is 0 the round is over, and setActionStatus(3) runs
                    // before the reels animate.
                    if (this.remainingSpins == 0) {

                        // Complete the current action
                        timber.log.Timber.d("End of round marking action as completed")
                        setActionStatus(3)

                    }

                    // Do the reel animation
                    view?.let {
                        // The stop count passed to the view is the size of stoppingPositions, or 0
                        // when the list is null.
                        it.animateReels(spinResult!!.reelDefinitions!!,
                                spinResult!!.stoppingPositions!!, spinResult!!.stoppingPositions?.size ?: 0,
                                congratsIconUrl,
                                cashRewardLabel)
                    }


                } else {

                    // Roll back the max spins and spin counters
                    view?.animateReels(null, null, 5, null, null)
                    // Moves both counters back by one spin, the opposite of a startSpin increment
                    // and a getSpinCount decrement, so the glitch check compares the values from
                    // before this spin.
                    spinCounter--
                    remainingSpins++


                    if (spinResult.isTournamentExpired) {
                        // An expired tournament skips the glitch check; the dialog's callback
                        // closes the screen with the cancel status.
                        view?.showTournamentExpired {

                            view?.closeWithStatus(view!!.getCancelStatusCode())
                        }

                    } else {

                        //Check if invalid spin data
                        var glitchType = GlitchType.NONE
                        // The tournament is not expired in this branch, so the outer condition
                        // ensures userGameStats is non-null, which the !! uses below rely on.
                        val userGameStats = spinResult.userGameStats


                        // Local copies taken after the rollback; the markers -1, 0 and -1 turn off
                        // each comparison.
                        val tTypeC = completedToday
                        val tType = currentRound
                        val tTypeS = spinCounter

                        // Runs once and stops at the first mismatch, so a tournament mismatch
                        // takes priority over a round mismatch, and a round mismatch over a spin
                        // mismatch. For example, a local round of 3 against a server round of 4,
                        // with matching completedToday, gives WRONG_ROUND.
                        while (true) {
                            if (tTypeC != -1 && tTypeC != userGameStats!!.completedToday) {
                                glitchType = GlitchType.WRONG_TOURNAMENT
                                break
                            }

                            if (tType != 0 && tType != userGameStats!!.roundNumber) {
                                glitchType = GlitchType.WRONG_ROUND
                                break
                            }

                            if (tTypeS != -1 && tTypeS != userGameStats!!.currentSpin) {
                                glitchType = GlitchType.WRONG_SPIN
                                break
                            }
                            break
                        }

                        // With no mismatch or only a spin mismatch, the server's counters replace
                        // the local ones and the spins and tracker are redrawn. A tournament or
                        // round mismatch keeps the local counters.
                        if (glitchType != GlitchType.WRONG_TOURNAMENT && glitchType != GlitchType.WRONG_ROUND) {
                            //Update tournament get all the data from server
                            remainingSpins = userGameStats!!.spinsRemaining
                            spinCounter = userGameStats.currentSpin
                            currentRound = userGameStats.roundNumber
                            this.completedToday = userGameStats.completedToday
                            this.dailyLimit = userGameStats.dailyPlayLimit

                            view?.updateSpins(remainingSpins,
                                    userGameStats.roundScore)
                            // Update the tracker
                            view?.updateTracker(userGameStats.tournamentScore,
                                    userGameStats.tournamentTokens,
                                    topTokenEntryScore,
                                    userGameStats.tournamentDailyTokens,
                                    StringUtils.formatNumber(100),
                                    userGameStats.roundNumber,
                                    7)
                        }

                        Timber.d("Glitch type: %s", glitchType)
                        // Reset the action when the tournament or round is out of sync
                        if (glitchType == GlitchType.WRONG_TOURNAMENT || glitchType == GlitchType.WRONG_ROUND) {
                            if (glitchType == GlitchType.WRONG_TOURNAMENT) {
                                Timber.d("Wrong tournament!!")

                                // The path is reset only when there is no limit (0) or the limit
                                // has not been reached. For example, dailyLimit 5 with
                                // completedToday 5 skips the reset.
                                if (dailyLimit == 0 || this.completedToday < this.dailyLimit) // Wrong tournament, refresh the content map properties
                                {
                                    Timber.d("RESETTING SLOT MACHINE CONTENT PATH!!")
                                    actionPathHelper.performPathReset(this, false, false)
                                }
                            }

                            // A val copy, so the callback captures the glitch type as it is now.
                            val localGlitch = glitchType
                            // For a round or tournament mismatch, closing the dialog completes the
                            // action with status 3 and closes the screen. For other glitch types
                            // the callback stays null and an empty lambda is passed instead.
                            onAfterInvalidSpin = {
                                if (localGlitch == GlitchType.WRONG_ROUND || localGlitch == GlitchType.WRONG_TOURNAMENT) {
                                    setActionStatus(3)
                                    view?.closeWithStatus(view!!.getCancelStatusCode())
                                }
                            }


                        }

                        // The glitch dialog appears for every rejected spin in this branch,
                        // including GlitchType.NONE, and shows the server's tournament score.
                        view?.let { it.showGlitchDialog(spinResult.userGameStats!!.tournamentScore,
                                onAfterInvalidSpin ?: {}) }

                    }

                }
            }


        }) { throwable ->
            view?.showNetworkError(ERRORS.NETWORK_ERROR.code)
        }


    }

    /**
     * Forces an access token refresh and loads the app load manager with a session refresh, then
     * restores the view's default state. true shows the tournament expired dialog, which closes
     * the screen; false starts a timer from mMyTrueTime.getTimeLeft(24). A null manager leaves the
     * view unchanged, and errors go to processError.
     */
    override fun setSoundEnabled(isEnabled: Boolean) {

        val observable = mSessionService.getAccessToken(true)
                .toObservable()
                .flatMap { this.getAppLoadManagerWithToken(it, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(observable, { appLoadManager ->
            if (appLoadManager != null) {
                view?.restoreDefaultState()
                if (isEnabled) {
                    view?.showTournamentExpired { view?.closeWithStatus(view?.getCancelStatusCode() ?: 0) }
                } else {
                    view?.startTimer(mMyTrueTime.getTimeLeft(24))
                }
            }
        }) { throwable -> processError(throwable) }

    }

    /**
     * Only moves the local counter; the server request is made separately by refreshBalance, and a
     * rejected spin takes this increment back.
     */
    override fun startSpin() {
        spinCounter++
    }

    /**
     * A cash reward skips the thresholds and shows the reward dialog. Otherwise the score picks an
     * animation: with thresholds 10, 50 and 200, a score of 5 ends without animation, 300 plays
     * the last one and 60 plays the one at 50. An empty list has minimum and maximum 0, so it
     * always ends without animation.
     */
    override fun showTournament() {

        if (spinResult?.prize?.isCashReward == true) {

            // Passed to the reward dialog so the win animation is finished once the dialog is
            // done.
            val callBack: () -> Unit = { view?.finishWinAnimation() }

            view?.let {
                // Uses spinResult!!.prize!!.value!!, so it expects a cash reward prize to carry a
                // value.
                it.showCashReward(spinResult!!.prize!!.value!!,
                        mAppPref.getUserFirstName(),
                        callBack)
            }

            return
        }

        val scoreCreditedForSpin = spinResult?.scoreCreditedForSpin ?: 0

        val minSpin = winAnimationThresholds?.firstOrNull()?.value ?: 0
        //check the bet animation range
        if (scoreCreditedForSpin < minSpin) {
            view?.finishWinAnimation()
            return
        }

        // The last threshold is kept separately because it has no upper bound, unlike the range
        // checks in the loop below.
        val lastThreshold = winAnimationThresholds?.lastOrNull()
        val maxSpin = lastThreshold?.value ?: 0
        // check the highest animation threshold
        if (scoreCreditedForSpin >= maxSpin) {
            if (lastThreshold != null) {
                view?.let { it.playWinAnimation(lastThreshold.getAnimationBaseOnType()) }
            } else {
                view?.finishWinAnimation()
            }
            return
        }

        // Scores at or above the last value have already returned, so for the last entry the first
        // comparison fails before get(index + 1) is evaluated. The return inside the inline lambda
        // leaves showTournament, and a score that matches no range plays nothing.
        winAnimationThresholds?.forEachIndexed {index, animationType ->
            val spinType = animationType.value
            if (scoreCreditedForSpin >= spinType && scoreCreditedForSpin < (winAnimationThresholds?.get(index + 1)?.value ?: 0)) {
                view?.playWinAnimation(animationType.getAnimationBaseOnType())
                return
            }
        }


    }


    /**
     * Keeps the order of the spin's paylines and drops ids with no known definition. It returns an
     * empty list when there is no accepted spin or it has no paylines.
     */
    override fun getPayLines(): List<PayLineDefinition> {

        val payLineDefinitions: MutableList<PayLineDefinition> = ArrayList()

        if (spinResult != null && spinResult!!.paylines != null) {
            for (payLineResult in spinResult!!.paylines!!) {

                val payLineDefinition = this.payLineDefinitions?.get(payLineResult.payLineId)
                if (payLineDefinition != null) {
                    payLineDefinitions.add(payLineDefinition)
                }
            }
        }


        return payLineDefinitions


    }

    override fun getUserFirstName(): String {
        return mAppPref.getUserFirstName()
    }

    /**
     * Sends the last accepted spin and a snapshot of the counters to the after-spin use case.
     * Ordinal 1 redraws the tracker scores; ordinals 0 and 2 publish the event on the bus. Both
     * store the status, while a null or any other status only reports NORMAL. Errors are only
     * logged, so afterSpinLogic is not called at all.
     */
    override fun subscribeAfterSpin(afterSpinLogic: (AfterSpinType) -> Unit) {

        subscribeSingle(RxJavaInterop.toV1Single(
                getAfterSpinActionUseCase.getAfterSpinAction(spinResult,
                        AfterSpinData(remainingSpins, tournamentTokenMultiplier, roundTokenMultiplier,
                                numOfWinners, completedToday, currentRound, topTokenEntryScore),
                        actionPathHelper.getCurrentAction()?.get_name() ?: "",
                        actionPathHelper.getCurrentContentPathName() ?: "",
                        sweepstakesAvailable, trackerIcons,
                        lifeFeedManager)), { afterSpinAction ->
            // status ordinal 1 updates the tracker, 0 and 2 end the round or the tournament
            when (afterSpinAction.tournamentStatus?.ordinal) {
                1 -> {

                    // Stored so that getTournamentStatus reports the latest status.
                    this.tournamentStatus = afterSpinAction.tournamentStatus
                    view?.updateTrackerScores(spinResult?.tournamentScore ?: 0,
                            spinResult?.tournamentTokens ?: 0,
                            topTokenEntryScore,
                            spinResult?.dailyTokens ?: 0,
                            StringUtils.formatNumber(100))

                    afterSpinLogic(AfterSpinType.NORMAL)
                    return@subscribeSingle
                }

                0, 2 -> {


                    this.tournamentStatus = afterSpinAction.tournamentStatus

                    // The singleton is expected to exist; the !! throws inside the callback if it
                    // does not.
                    val bus = SlotsMachineEventBus.getInstance()!!
                    Timber.tag("SlotsMachineEventBus").d("dispatchEvent  %s, requester : %s",
                            afterSpinAction.slotsMachineEvent, TAG)

                    // The subscriber from showPayTable receives this event on the main thread and
                    // passes it to the view.
                    bus.events.subject.onNext(afterSpinAction.slotsMachineEvent)

                    // Only ROUND_DONE maps to END_OF_ROUND; the other status in this branch maps
                    // to END_OF_TOURNAMENT.
                    afterSpinLogic(if (afterSpinAction.tournamentStatus == TournamentStatus.ROUND_DONE) AfterSpinType.END_OF_ROUND else AfterSpinType.END_OF_TOURNAMENT)
                    return@subscribeSingle
                }

                else -> afterSpinLogic(AfterSpinType.NORMAL)
            }
        }) { throwable -> Timber.e(throwable, "Error While processing the data after the spin") }

    }



    /**
     * Reads the cached user type and logs the more-sweeps tap with the round and the menu
     * description. The onErrorComplete applies only to the logging call inside flatMapCompletable.
     */
    override fun showBonus() {

        val subscription = mSessionService.getUserTypeCached()
                .flatMapCompletable { userTypePermission ->
                    mLogService.onMoreSweepsTap(currentRound.toString(), userTypePermission.menuItemDesc)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete { throwable ->  // swallow error
                                Timber.e(throwable, "error trying to log sweep event")
                                true
                            }
                }
                .subscribe()
        addSubscription(subscription)


    }

    /**
     * Forces an access token refresh but loads the app load manager without a session refresh. The
     * result is ignored apart from starting the timer, and errors go to processError.
     */
    override fun hideBonus() {

        val observable = mSessionService.getAccessToken(true)
                .toObservable()
                .flatMap { this.getAppLoadManagerWithToken(it, false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(observable, { _ -> view?.startTimer(mMyTrueTime.getTimeLeft(24)) }
        ) { throwable -> processError(throwable) }

    }

    /**
     * Checks for an unfinished end of game. Only a result with an event restores it, setting the
     * tournament status and the round; roundNumber!! expects a round whenever an event is present.
     * Errors are only logged.
     */
    override fun stopAutoSpin() {

        val single = RxJavaInterop.toV1Single(mCheckForPendingEndGameUseCase.check())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())


        subscribeSingle(single, { endGameResult ->

            if (endGameResult.slotMachineEvent != null) {
                tournamentStatus = endGameResult.tournamentStatus
                currentRound = endGameResult.roundNumber!!

                view?.restorePendingGame(endGameResult.slotMachineEvent, endGameResult.isSweepstakesAvailable,
                        endGameResult.trackerIcons, endGameResult.lifeFeedManager)
            }
        }) { throwable -> Timber.e(throwable, "There was an error while trying to restore the pending game") }

    }

    /**
     * Only RxTournamentRequestFailure counts as a handled error; any other exception does not.
     */
    override fun isHandledError(ex: Throwable): Boolean {
        return ex is RxTournamentRequestFailure
    }

    /**
     * Only logs that auto spin was deactivated; a failure is logged and swallowed.
     */
    override fun onSpinComplete() {

        val subscription = mLogService.onSlotAutoSpinDeactivated()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete { throwable ->  // swallow the error
                    Timber.e(throwable, "error trying to log Slot Auto Spin Deactivate")
                    true
                }
                .subscribe()
        addSubscription(subscription)


    }

    /**
     * Subscribes the view to the shared SlotsMachineEventBus subject, delivering on the main
     * thread. Each item is cast to SlotMachineEvent, so anything else published on the subject
     * throws in onNext.
     */
    override fun showPayTable() {

        val bus = SlotsMachineEventBus.getInstance()

        Timber.tag(SlotsMachineEventBus::class.java.simpleName)
                .d("subscribing observer to %s events", SlotsMachineEventBus::class.java.simpleName)

        addSingleSubscription(bus!!.events.subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "Error occurred on SlotMachineEvent")
                    }

                    override fun onNext(o: Any) {
                        val event = o as SlotMachineEvent

                        // TOURNAMENT_END gets its own view callback; every other event type goes
                        // to onSlotMachineEvent. Both receive the current sweepstakesAvailable.
                        if (event.type === SlotMachineEvent.Type.TOURNAMENT_END) {
                            view?.onTournamentEnd(event, sweepstakesAvailable)
                        } else {
                            view?.onSlotMachineEvent(event, sweepstakesAvailable)
                        }
                    }
                }))
    }

    override fun getLastWinAmount(): Int? {
        // Returns 0 when no spin has been accepted; otherwise it returns the spin's
        // scoreCreditedForSpin, which can itself be null.
        return if (spinResult != null) spinResult!!.scoreCreditedForSpin else 0
    }

    companion object {
        /**
         * Logged as the requester when subscribeAfterSpin dispatches an event on the bus.
         */
        val TAG = SlotMachinesPresenterImpl::class.java.simpleName
    }


}
