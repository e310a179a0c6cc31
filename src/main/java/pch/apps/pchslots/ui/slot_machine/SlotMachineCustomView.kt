package pch.apps.pchslots.ui.slot_machine

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import javax.inject.Inject

import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.base.LifeCycleViewComposite
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import pch.apps.libraries.ui.widgets.clock_countdown.SimpleOnClockTimerListener
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentViewInjectorComponent
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.slot_machine.SlotMachinesPresenter
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import pch.apps.pchslots.persistence.dao.slot_machine.model.SlotMachineBundle
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FrameDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.ui.common.left_slider.GameInfoView
import pch.apps.pchslots.ui.common.left_slider.LeftSwipeView
import pch.apps.pchslots.ui.common.left_slider.LeftSwipeViewEventListener
import pch.apps.pchslots.ui.common.left_slider.SlotsLifeFeedView
import pch.apps.pchslots.ui.common.left_slider.round.RoundInfoView
import pch.apps.pchslots.ui.common.left_slider.round.game_tracker.GameTrackerView
import pch.apps.pchslots.ui.slot_machine.popup.BaseSlotMachineInfoPopup
import pch.apps.pchslots.ui.slot_machine.popup.SweepsPopUp
import pch.apps.pchslots.ui.slot_machine.popup.TournamentExpiredPopUp
import pch.apps.pchslots.ui.slot_machine.reels.ReelContainerView
import pch.apps.pchslots.ui.slot_machine.sprite.SlotMachineSprite
import pch.apps.pchslots.ui.slot_machine.win_animation.SlotsWinAnimationDialog
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

import timber.log.Timber

/**
 * The slot machine screen. The presenter loads the machine (frames, reels, pay table, tracker) and
 * answers each spin with the reel positions the server chose; this view spins the reels, stops
 * them on those positions, shows the winning pay lines and the points won, plays the win
 * animation of the presenter's choice and then asks the presenter what comes after the spin: the
 * next spin (again by itself during auto-spin), or the end of the round or tournament, which the
 * left slider shows. Leaving the machine pops it with request code 813 and a result the main
 * presenter acts on: RESULT_OK continues the content path (next round or tournament), 8132 runs a
 * content path, 8133 opens the sweepstakes wall and RESULT_CANCELED goes back home.
 */
class SlotMachineCustomView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    SlotMachinesView, LifeCycleView, LeftSwipeViewEventListener, PayLineManager.PayLineSource,
    SlotMachineScorePanelView.SpinListener, SlotMachineScorePanelView.SoundButtonListener,
    BaseSlotMachineInfoPopup.InfoPopupListener {

    /**
     * Filled in by injection through injector; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SlotMachinesPresenter

    @Inject
    override lateinit var soundPlayer: SoundPlayer

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Written by the injector through setComponentKey. onDestroy detaches the injector only when
     * this is set.
     */
    var componentKey: String? = null

    /**
     * An inner class, so the injector can read and write componentKey and hand out this view and
     * its presenter.
     */
    private val injector = DaggerInjectorForViewGroup()
    /**
     * Passes lifecycle calls to the reel container, the side sprites, the win dialog and the
     * tournament expired popup. onDestroy empties it.
     */
    private val lifeCycleComposite = LifeCycleViewComposite()

    private var payLineManager: PayLineManager? = null
    private var winDialog: SlotsWinAnimationDialog? = null
    private var sweepsPopUp: SweepsPopUp? = null
    private var tournamentExpiredPopUp: TournamentExpiredPopUp? = null
    private var messagePopup: PopupGeneric? = null

    /**
     * True from onSpin until the after-spin answer, enableSpin or restoreDefaultState. onSpin
     * returns early while it is set, so a second spin can't start over a running one.
     */
    private var spinning = false
    /**
     * Set by animateReels. When false, getPayLines gives no lines and onPayLinesAnimationFinished
     * hands the spin back instead of scoring it.
     */
    private var lastSpinValid = false
    private var remainingSpins = 0
    private var roundScore = 0
    private var roundNumber = 0
    /**
     * Stays at 7 until the first updateTracker.
     */
    private var totalRounds = TOTAL_ROUNDS
    private var tournamentScore = 0
    private var tournamentTokens = 0
    private var topTokenEntryScore = 0
    private var sweepstakesAvailable = false

    /**
     * Looked up on every read.
     */
    private val reelContainer: ReelContainerView
        get() = findViewById(R.id.reelContainer)

    private val scorePanel: SlotMachineScorePanelView
        get() = findViewById(R.id.scorePanel)

    /**
     * Takes the first child of the column and casts it, so anything else placed first throws
     * ClassCastException.
     */
    private val lifeFeedView: SlotsLifeFeedView
        get() = findViewById<ViewGroup>(R.id.slotMachineColumn).getChildAt(0) as SlotsLifeFeedView

    /**
     * Cached by findCachedView, unlike the getters above.
     */
    private val leftSwipeView: LeftSwipeView
        get() = findCachedView(R.id.leftSwipeView)

    /**
     * A single instance, so removeCallbacks can cancel an auto-spin that finishWinAnimation posted
     * and that hasn't run yet.
     */
    private val autoSpinRunnable = Runnable { onSpin() }

    init {
        // Inflates first, so reelContainer can be found on the next line.
        injector.inflateView(this, false)
        lifeCycleComposite.addView(reelContainer)
    }

    /**
     * Attaches the presenter and loads the machine once the reels have their size. A pending end
     * of round or tournament, saved when the app went away, is shown again.
     */
    fun setup(host: ComponentExposer, pendingType: SlotMachineEvent.Type?) {
        // Must run before the presenter calls below.
        injector.attachView(host.componentKey, this)

        // Set before updateSoundButton, which reads soundButtonListener and would otherwise show
        // the sound-on icon.
        scorePanel.spinListener = this
        scorePanel.soundButtonListener = this
        scorePanel.infoPopupListener = this
        scorePanel.updateSoundButton()

        // The end of round and tournament events reach the view from here on.
        presenter.showPayTable()
        // Logging waits until the reels have a size. A pending end event means play is over, so
        // auto-spin is stopped.
        whenLaidOut(reelContainer) {
            presenter.logEvent(densityBucket(), 0, pendingType != null)
            if (pendingType != null) {
                presenter.stopAutoSpin()
            }
        }
    }

    /**
     * The left slider of the machine holds the game info: the pause, round end and tournament end
     * screens.
     */
    fun createLeftSwipeMenuContent() {
        val gameInfoView = GameInfoView(context)
        leftSwipeView.setContent(gameInfoView)
        leftSwipeView.eventListener = this
        leftSwipeView.setSwipeEnable(true)
        // Starts with an empty list.
        gameInfoView.findCachedViewById<RoundInfoView>(R.id.roundInfo).initialize(leftSwipeView, emptyList())
    }

    /*
     * Loading the machine.
     */

    override fun setRulesAndFacts(rules: String, facts: String) {
        scorePanel.slotMachineInfoUrl = rules
        scorePanel.surveyUrl = facts
    }

    /**
     * The background and frame images of the bundle, the blur frames of the reels and the two side
     * animations, whose frames hold for the given delays (ms, by frame).
     */
    override fun initFrames(bundle: SlotMachineBundle, leftAnimationDelay: IntArray, rightAnimationDelay: IntArray) {
        // decodeFile gives null for a file it can't decode, and a null bitmap leaves the view
        // empty.
        findViewById<ImageView>(R.id.slotMachineBackground).setImageBitmap(BitmapFactory.decodeFile(bundle.bgStatic))
        findViewById<ImageView>(R.id.slotMachineFrame).setImageBitmap(BitmapFactory.decodeFile(bundle.slotFrameDir))
        // sorted() orders the paths as strings, so "frame10" comes before "frame2". Frame names
        // need the same number of digits to keep their order.
        reelContainer.setReelBlurResources(bundle.blurAnimFilePaths.sorted())
        setupSideAnimation(findViewById(R.id.slotMachineLeftAnimation), "SLOTS_LEFT_ANIM", bundle.leftAnimFilePaths.sorted(), leftAnimationDelay)
        setupSideAnimation(findViewById(R.id.slotMachineRightAnimation), "SLOTS_RIGHT_ANIM", bundle.rightAnimFilePaths.sorted(), rightAnimationDelay)
    }

    /**
     * Frames play in sorted path order, and delays line up with that order by index.
     */
    private fun setupSideAnimation(sprite: SlotMachineSprite, name: String, frames: List<String>, delays: IntArray) {
        // With no frames the sprite is neither set up nor added to lifeCycleComposite, so it gets
        // no lifecycle calls.
        if (frames.isEmpty()) {
            return
        }
        sprite.spriteName = name
        val delayMap = SparseArray<Long>()
        // Delays of zero or less are left out of the map. For example, [100, 0, 250] gives {0:
        // 100, 2: 250}.
        delays.forEachIndexed { index, delay ->
            if (delay > 0) {
                delayMap.put(index, delay.toLong())
            }
        }
        sprite.setDelayMap(delayMap)
        lifeCycleComposite.addView(sprite)
        // Frames are decoded for the measured size of the sprite.
        whenLaidOut(sprite) {
            sprite.setUpSource(frames)
            try {
                sprite.startAnimation()
            } catch (e: SpriteNotLoadedException) {
                // A sprite that failed to load is only logged; the screen goes on without that
                // animation.
                Timber.w(e, "Side animation %s not started", name)
            }
        }
    }

    override fun initReels(reelSprite: String, reelDefinitions: List<ReelDefinition>, frames: HashMap<String, FrameDefinition>,
                           imageNames: List<String>, reelColor1: String, reelColor2: String, reelColor3: String,
                           payTable: List<PayTableBaseItem>) {
        val reels = reelContainer
        reels.setReelColors(reelColor1, reelColor2, reelColor3)
        reels.setSoundPlayer(soundPlayer)
        // The container fills both reel roles of PayLineManager, and this view supplies the pay
        // lines and the win amount. payLineManager stays null until this runs, and onSpin and
        // onDestroy skip it while it is null.
        val manager = PayLineManager(reels, reels, this)
        payLineManager = manager
        reels.setPayLineManager(manager)
        scorePanel.payTable = payTable
        scorePanel.slotMachineResources = reels
        whenLaidOut(reels) {
            // Building the reels needs the container's size, so it waits for layout when the reels
            // have none yet.
            reels.setupReels(reelSprite, reelDefinitions, frames, imageNames)
        }
    }

    override fun setLifeFeedManager(lifeFeedManager: LifeFeedManager) {
        lifeFeedView.setLifeFeed(lifeFeedManager)
    }

    override fun initTracker(trackerIcons: List<String>, tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int,
                             dailyTokens: Int, cashPrize: String, roundNumber: Int, totalRounds: Int) {
        leftSwipeView.gameInfoView?.findCachedViewById<RoundInfoView>(R.id.roundInfo)
            ?.findCachedView<GameTrackerView>(R.id.gameTracker)?.setIcons(trackerIcons)
        updateTracker(tournamentScore, tournamentTokens, topTokenEntryScore, dailyTokens, cashPrize, roundNumber, totalRounds)
    }

    override fun updateTracker(tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int, dailyTokens: Int,
                               cashPrize: String, roundNumber: Int, totalRounds: Int) {
        this.roundNumber = roundNumber
        this.totalRounds = totalRounds
        lifeFeedView.setRoundProgressCount(roundNumber)
        lifeFeedView.setRoundProgressTotal(totalRounds)
        leftSwipeView.gameInfoView?.findCachedViewById<RoundInfoView>(R.id.roundInfo)
            ?.findCachedView<GameTrackerView>(R.id.gameTracker)?.setFirstUncompletedRound(roundNumber - 1)
        updateTrackerScores(tournamentScore, tournamentTokens, topTokenEntryScore, dailyTokens, cashPrize)
    }

    override fun updateTrackerScores(tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int, dailyTokens: Int, cashPrize: String) {
        this.tournamentScore = tournamentScore
        this.tournamentTokens = tournamentTokens
        this.topTokenEntryScore = topTokenEntryScore
    }

    override fun updateSpins(remainingSpins: Int, roundScore: Int) {
        this.remainingSpins = remainingSpins
        this.roundScore = roundScore
        scorePanel.setRemainingSpins(remainingSpins)
        scorePanel.setRoundScore(roundScore)
    }

    /**
     * The machine is ready: spinning is on, and the tournament clock starts.
     */
    override fun enableSpin() {
        // Clears the spin lock. The button is enabled only while spins remain.
        spinning = false
        scorePanel.enableSpin(remainingSpins > 0)
        presenter.hideBonus()
    }

    /*
     * Spinning.
     */

    override fun isSpinning(): Boolean = spinning

    /**
     * Uses one of the round's spins: the reels start at once and the presenter asks the server for
     * the outcome.
     */
    override fun onSpin() {
        // Auto-spin posts this through autoSpinRunnable too, so it must also refuse while a spin
        // runs or the slider is open.
        if (spinning || leftSwipeView.isOpen) {
            return
        }
        // A negative count from the presenter means no spin may be taken. Auto-spin is turned off
        // so nothing reposts it.
        val spinsLeft = presenter.getSpinCount()
        if (spinsLeft < 0) {
            scorePanel.setAutoSpin(false)
            return
        }
        // The lock is set before anything else, so a tap or posted auto-spin arriving during the
        // calls below is ignored.
        spinning = true
        // The presenter's count replaces the local one.
        remainingSpins = spinsLeft
        scorePanel.enableSpin(false)
        scorePanel.setRemainingSpins(remainingSpins)
        // Removes the previous spin's winning lines before the reels move.
        payLineManager?.clear()
        presenter.startSpin()
        reelContainer.startSpinning()
        presenter.refreshBalance()
    }

    override fun onAutoSpinChanged(enabled: Boolean) {
        // The presenter's spin state is cleared before the first auto-spin, which handleEvent
        // starts right after this.
        if (enabled) {
            presenter.clearSpinState()
        } else {
            // Turning auto-spin off cancels a posted spin, so none starts after the user stopped
            // it.
            removeCallbacks(autoSpinRunnable)
            presenter.onSpinComplete()
        }
    }

    /**
     * Stops the reels on the given positions (the top visible symbol of each reel). With the
     * instant win image and name, that image replaces the named symbol. Without positions the
     * spin was refused and the reels stop where they are.
     */
    override fun animateReels(reelDefinitions: List<ReelDefinition>?, stoppingPositions: List<Int>?, reelCount: Int,
                              congratsIconUrl: String?, cashRewardLabel: String?) {
        // A spin counts only when both definitions and positions came back.
        lastSpinValid = reelDefinitions != null && stoppingPositions != null
        // The instant win path needs a valid spin plus a non-empty icon and label; otherwise the
        // reels stop the plain way.
        if (lastSpinValid && !congratsIconUrl.isNullOrEmpty() && !cashRewardLabel.isNullOrEmpty()) {
            reelContainer.updateAndStopReelsWithMask(cashRewardLabel, congratsIconUrl, reelDefinitions, stoppingPositions, reelCount)
        } else {
            reelContainer.updateAndStopReels(reelDefinitions, stoppingPositions, reelCount)
        }
    }

    override fun getPayLines(): List<PayLineDefinition> =
        if (lastSpinValid) presenter.getPayLines() else emptyList()

    /**
     * No last win amount counts as 0.
     */
    override fun getWinAmount(): Int = presenter.getLastWinAmount() ?: 0

    /**
     * The reels have stopped and the winning lines were shown: the presenter picks the win
     * animation. A refused spin gives its spin back and play goes on.
     */
    override fun onPayLinesAnimationFinished() {
        if (!lastSpinValid) {
            // Adds one back to the shown count and turns auto-spin off, so a refused spin isn't
            // repeated on its own.
            remainingSpins++
            scorePanel.setRemainingSpins(remainingSpins)
            scorePanel.setAutoSpin(false)
            spinning = false
            scorePanel.enableSpin(remainingSpins > 0)
            return
        }
        // The win is added to the local round score here; a later updateSpins from the presenter
        // replaces it.
        roundScore += getWinAmount()
        scorePanel.setRoundScore(roundScore)
        presenter.showTournament()
    }

    override fun playWinAnimation(animationType: Int) {
        // Without an Activity no dialog can be shown, so the animation is skipped and play still
        // moves on.
        val activity = context as? Activity
        if (activity == null) {
            finishWinAnimation()
            return
        }
        // On dismiss the dialog leaves lifeCycleComposite before finishWinAnimation asks for the
        // next step.
        val dialog = SlotsWinAnimationDialog(activity, DialogInterface.OnDismissListener {
            winDialog?.let { lifeCycleComposite.removeView(it) }
            winDialog = null
            finishWinAnimation()
        }, soundPlayer, animationType)
        winDialog = dialog
        // Added so the dialog gets the screen's lifecycle calls while it is up.
        lifeCycleComposite.addView(dialog)
        dialog.createDialog()
        dialog.dialog?.show()
    }

    override fun showCashReward(value: Int, firstName: String, callback: () -> Unit) {
        showMessage(resources.getString(R.string.slot_machine_cash_reward_title, firstName),
            resources.getString(R.string.slot_machine_cash_reward_message, StringUtils.formatNumber(value.toLong())), callback)
    }

    /**
     * After the win animation (or none) the presenter tells what follows the spin.
     */
    override fun finishWinAnimation() {
        // The spin lock is released only when the presenter answers. NORMAL re-enables the button,
        // and with auto-spin on and spins left it posts the next spin 1000 ms later. Any other
        // type ends play: auto-spin and the button go off and the presenter stops spinning.
        presenter.subscribeAfterSpin { afterSpinType ->
            spinning = false
            if (afterSpinType == AfterSpinType.NORMAL) {
                scorePanel.enableSpin(remainingSpins > 0)
                if (scorePanel.isAutoSpin && remainingSpins > 0) {
                    postDelayed(autoSpinRunnable, AUTO_SPIN_DELAY)
                }
            } else {
                scorePanel.setAutoSpin(false)
                scorePanel.enableSpin(false)
                presenter.stopSpin()
            }
        }
    }

    /*
     * End of round and tournament, shown by the left slider.
     */

    override fun onSlotMachineEvent(event: SlotMachineEvent, sweepstakesAvailable: Boolean) {
        // Stored even when nothing is shown below.
        this.sweepstakesAvailable = sweepstakesAvailable
        // Without a round end event or the game info view, nothing is shown.
        val roundEnd = event.roundEndEvent ?: return
        val info = leftSwipeView.gameInfoView ?: return
        // Today's prize, formatted, when there is one; otherwise the default prize text as it
        // comes.
        val cashPrize = roundEnd.todaysCashPrize?.let { StringUtils.formatNumber(it) } ?: roundEnd.defaultCashPrize
        // The round end screen shows: the round score, the tokens it earned with the token seal,
        // "Round n", the tournament score, today's leaderboard with its winner count and prize,
        // the progress toward the next token entry and the sweepstakes link when there are any.
        info.showRoundEndScreen2(
            roundEnd.roundScore,
            roundEnd.adjustedTokens,
            R.drawable.level_01,
            roundEnd.roundNumber,
            roundEnd.tournamentScore,
            roundEnd.dailyLeaderBoard ?: emptyList(),
            roundEnd.numOfWinners,
            cashPrize,
            roundEnd.adjustedTokens,
            roundEnd.topTokenEntryTokenScore,
            resources.getString(R.string.slot_machine_tap_to_continue),
            sweepstakesAvailable)
        leftSwipeView.showRoundEnd()
    }

    override fun onTournamentEnd(event: SlotMachineEvent, sweepstakesAvailable: Boolean) {
        this.sweepstakesAvailable = sweepstakesAvailable
        val tournamentEnd = event.tournamentEndEvent ?: return
        val info = leftSwipeView.gameInfoView ?: return
        // The tournament end screens show: the last round's score and tokens, the tokens of the
        // tournament with their seal, the tournament score, today's high score and leaderboard,
        // yesterday's winners and drawing winners with their prizes, the all-time board and the
        // progress toward the next token entry.
        info.showTournamentEndScreen2(
            tournamentEnd.roundScore,
            tournamentEnd.adjustedTotalTokens,
            R.drawable.level_01,
            tournamentEnd.adjustedTournamentTokens,
            R.drawable.level_01,
            tournamentEnd.tournamentScore,
            tournamentEnd.adjustedTournamentTokens,
            tournamentEnd.dailyHighScore,
            tournamentEnd.dailyLeaderBoard ?: emptyList(),
            tournamentEnd.yesterdayWinners ?: emptyList(),
            tournamentEnd.yesterdayDrawingWinners ?: emptyList(),
            tournamentEnd.allTimeLeaderBoard ?: emptyList(),
            tournamentEnd.allTimeHighScore,
            tournamentEnd.todaysCashPrize ?: 0L,
            tournamentEnd.yesterdayLeaderCash,
            tournamentEnd.yesterdayDrawingCash,
            tournamentEnd.numOfWinners,
            tournamentEnd.adjustedTournamentTokens,
            tournamentEnd.topTokenEntryTokenScore,
            resources.getString(R.string.slot_machine_tap_to_continue),
            sweepstakesAvailable)
        leftSwipeView.showTournamentEnd()
    }

    override fun restorePendingGame(event: SlotMachineEvent?, sweepstakesAvailable: Boolean, trackerIcons: List<String>?,
                                    lifeFeedManager: LifeFeedManager?) {
        if (trackerIcons != null) {
            leftSwipeView.gameInfoView?.findCachedViewById<RoundInfoView>(R.id.roundInfo)
                ?.findCachedView<GameTrackerView>(R.id.gameTracker)?.setIcons(trackerIcons)
        }
        lifeFeedManager?.let { lifeFeedView.setLifeFeed(it) }
        if (event == null) {
            return
        }
        // Spinning stays off behind the restored end screen.
        scorePanel.enableSpin(false)
        if (event.type == SlotMachineEvent.Type.TOURNAMENT_END) {
            onTournamentEnd(event, sweepstakesAvailable)
        } else {
            onSlotMachineEvent(event, sweepstakesAvailable)
        }
    }

    /*
     * After the round: sweeps offer, ad or nothing.
     */

    override fun showSweepstake(sweepstake: Sweepstake) {
        // Only one sweeps popup at a time.
        sweepsPopUp?.dismiss()
        val popUp = SweepsPopUp(context, sweepstake,
            { path -> presenter.logSweepEvent(path, SWEEPS_START_EVENT) },
            { path -> presenter.logSweepEvent(path, SWEEPS_NO_THANKS_EVENT) })
        sweepsPopUp = popUp
        popUp.show()
    }

    override fun openSweepstakes(contentPathName: String) {
        closeWithStatus(RESULT_EXECUTE_PATH, contentPathName)
    }

    override fun showAd(contentPathName: String) {
        closeWithStatus(RESULT_EXECUTE_PATH, contentPathName)
    }

    /**
     * Nothing follows the round: the machine waits on the left slider's choices.
     */
    override fun restoreDefaultState() {
        // Releases the lock. The button stays off while the slider is open.
        spinning = false
        scorePanel.setAutoSpin(false)
        scorePanel.enableSpin(remainingSpins > 0 && !leftSwipeView.isOpen)
    }

    /*
     * Dialogs and leaving the machine.
     */

    override fun showGlitchDialog(score: Int, onDismiss: () -> Unit) {
        scorePanel.setAutoSpin(false)
        showMessage(resources.getString(R.string.slot_machine_glitch_title),
            resources.getString(R.string.slot_machine_glitch_message, StringUtils.formatNumber(score.toLong())), onDismiss)
    }

    /**
     * The activity is flagged only when it is a MainActivity.
     */
    override fun showTournamentExpired(onClose: () -> Unit) {
        (context as? MainActivity)?.tournamentExpired = true
        scorePanel.setAutoSpin(false)
        // Any earlier popup is dismissed and removed from lifeCycleComposite before it is
        // replaced.
        tournamentExpiredPopUp?.let {
            it.dismiss()
            lifeCycleComposite.removeView(it)
        }
        val popUp = TournamentExpiredPopUp(context)
        tournamentExpiredPopUp = popUp
        lifeCycleComposite.addView(popUp)
        popUp.onRefresh = onClose
        popUp.show()
    }

    /**
     * The countdown of the tournament; when it runs out the presenter checks whether the
     * tournament has expired.
     */
    override fun startTimer(time: Long) {
        lifeFeedView.startCountdown(time, object : SimpleOnClockTimerListener() {
            override fun onCountdownFinished() {
                presenter.setSoundEnabled(true)
            }
        })
    }

    /**
     * A spin that could not reach the server stops the reels where they are.
     */
    override fun showNetworkError(code: Int) {
        // During a spin, stopping with no positions marks it refused, so its spin is handed back
        // when the lines finish.
        if (spinning) {
            animateReels(null, null, reelContainer.reels.size, null, null)
        }
        showErrorDialogFromResource(code)
    }

    override fun showErrorDialog(title: Int, label: String, callback: () -> Unit) {
        showOptionDialog(title, label, callback)
    }

    override fun showOptionDialog(titleResource: Int, message: String, listener: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, titleResource, message, listener).dialog.show()
    }

    override fun showErrorDialogFromResource(messageResource: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, messageResource).dialog.show()
    }

    override fun getCancelStatusCode(): Int = Activity.RESULT_CANCELED

    override fun closeWithStatus(statusCode: Int) {
        closeWithStatus(statusCode, null)
    }

    private fun closeWithStatus(statusCode: Int, contentPathName: String?) {
        // Cancels any posted auto-spin so nothing spins after leaving.
        removeCallbacks(autoSpinRunnable)
        val data = Bundle()
        // The path goes under REQUESTED_PATHNAME_PARAM only when given; otherwise the bundle is
        // empty. A context that isn't MainActivityI makes this do nothing.
        contentPathName?.let { data.putString(REQUESTED_PATHNAME_PARAM, it) }
        (context as? MainActivityI)?.popAndNavigate(SLOT_MACHINE_REQUEST, statusCode, data)
    }

    private fun showMessage(title: String, message: String, onDismiss: () -> Unit) {
        messagePopup?.dismiss()
        // Guards onDismiss so it runs once per popup even if the dismiss listener fires again.
        var done = false
        val popup = PopupGeneric(context, title, message, resources.getString(R.string.slot_machine_ok))
        popup.setListener { popup.dismiss() }
        popup.setOnDismissListener {
            if (!done) {
                done = true
                onDismiss()
            }
        }
        messagePopup = popup
        popup.show()
    }

    /*
     * The left slider.
     */

    /**
     * The panel was opened during play: it shows the pause screen with the round so far.
     */
    override fun onClick() {
        // Opening the slider always stops auto-spin. The pause screen shows only between spins
        // while spins remain.
        scorePanel.setAutoSpin(false)
        if (!spinning && remainingSpins > 0) {
            leftSwipeView.showPauseScreen(StringUtils.formatNumber(roundScore.toLong()),
                StringUtils.formatNumber(tournamentTokens.toLong()), tournamentTokens, topTokenEntryScore, null)
        }
    }

    /**
     * On to the next round or tournament.
     */
    override fun onClose() {
        closeWithStatus(Activity.RESULT_OK)
    }

    override fun onBack() {
        closeWithStatus(getCancelStatusCode())
    }

    override fun onSweepstakes() {
        // The presenter's showBonus runs before the machine closes with 8133.
        presenter.showBonus()
        closeWithStatus(RESULT_SWEEPS_WALL)
    }

    override fun onTournamentEnd() {
        Timber.d("Tournament end shown")
    }

    override fun showAnimation(animation: Animation?) {
        animation?.setSoundPlayer(soundPlayer)
        animation?.startWhenSoundsLoaded()
    }

    override fun getUserFirstName(): String = presenter.getUserFirstName()

    /*
     * Score panel.
     */

    override fun onSoundButtonClicked() {
        soundPlayer.toggleSound()
        soundPlayer.playOnce(R.raw.sound_toggle)
    }

    override fun isSoundEnabled(): Boolean = soundPlayer.isControllerSoundEnabled

    override fun onInfoPopupShown() {
        scorePanel.setAutoSpin(false)
    }

    override fun onInfoPopupClosed() {
    }

    /*
     * Lifecycle.
     */

    override fun onStarted() {
        lifeCycleComposite.onStarted()
    }

    override fun onResume() {
        lifeCycleComposite.onResume()
    }

    override fun onPause() {
        // Auto-spin is turned off, so posted spins don't go on while the screen is paused.
        scorePanel.setAutoSpin(false)
        lifeCycleComposite.onPause()
    }

    override fun onStop() {
        lifeCycleComposite.onStop()
    }

    override fun onDestroy() {
        // Cancels auto-spin and the pay lines before the lifecycle views are destroyed and
        // dropped.
        removeCallbacks(autoSpinRunnable)
        payLineManager?.clear()
        sweepsPopUp?.dismiss()
        messagePopup?.dismiss()
        lifeCycleComposite.onDestroy()
        lifeCycleComposite.clearViews()
        // A null key means the injector was never attached, so there is nothing to detach.
        if (componentKey != null) {
            injector.detachView()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cast is unchecked, and a view that isn't there gives null.
     */
    fun <T : View?> findCachedView(id: Int): T {
        // The map is created on first use.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A null result is stored too, but a null entry is looked up again on the next call, so
        // only found views stay cached.
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * Runs action now if the view has been laid out with a size, else after its first such layout.
     */
    private fun whenLaidOut(view: View, action: () -> Unit) {
        // A view laid out with zero width or height still waits.
        if (view.isLaidOut && view.width > 0 && view.height > 0) {
            action()
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (v.width > 0 && v.height > 0) {
                    // The listener removes itself first, so action runs once, on the first layout
                    // with a size.
                    v.removeOnLayoutChangeListener(this)
                    action()
                }
            }
        })
    }

    /**
     * The size of the asset bundle to load for this screen: 1x, 2x or 3x.
     */
    private fun densityBucket(): String {
        val density = resources.displayMetrics.density
        return when {
            // For example, density 1.5 gives "1x", 2.75 gives "2x", and 3.0 or more gives "3x".
            density < 2f -> "1x"
            density < 3f -> "2x"
            else -> "3x"
        }
    }

    /**
     * Bridges this view to BaseDaggerView: it supplies the layout, presenter and component key,
     * and injects this view's members from the fragment's component.
     */
    inner class DaggerInjectorForViewGroup :
        BaseDaggerView<SlotMachinesView, ViewGroup, FragmentViewInjectorComponent, FragmentInjectorComponent>() {

        override fun getViewContext(): Context = context

        override fun getLayoutId(): Int = R.layout.view_slot_machine

        override fun injectComponent(component: FragmentViewInjectorComponent, container: ViewGroup) {
            // Injects the outer view, not this helper.
            component.injectSlotMachineCustomView(this@SlotMachineCustomView)
        }

        override fun createComponent(parentComponent: FragmentInjectorComponent): FragmentViewInjectorComponent =
            parentComponent.getFragmentViewInjector()

        override fun getComponentKey(): String? = componentKey

        override fun setComponentKey(componentkey: String) {
            componentKey = componentkey
        }

        override fun getPresenter(): Presenter<SlotMachinesView> = presenter

        override fun getView(): SlotMachinesView = this@SlotMachineCustomView
    }

    companion object {
        const val TOTAL_ROUNDS = 7
        /**
         * Time in ms from the end of one auto-spin to the next.
         */
        const val AUTO_SPIN_DELAY = 1000L
        /**
         * The request code the machine is popped with, and the two extra result codes it can
         * return.
         */
        const val SLOT_MACHINE_REQUEST = 813
        const val RESULT_EXECUTE_PATH = 8132
        const val RESULT_SWEEPS_WALL = 8133
        const val REQUESTED_PATHNAME_PARAM = "REQUESTED_PATHNAME_PARAM"
        const val SWEEPS_START_EVENT = "Sweeps_Start"
        const val SWEEPS_NO_THANKS_EVENT = "Sweeps_No_Thanks"
    }
}
