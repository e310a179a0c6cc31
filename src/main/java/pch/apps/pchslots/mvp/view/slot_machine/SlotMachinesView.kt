/*
 * Every member is abstract except the nested TournamentStatus enum, so the implementing screen
 * supplies all of the behaviour. The tracker is set up through initTracker, which alone takes the
 * icon list, and is then refreshed through two narrower update calls. The dialog calls take a
 * no-argument callback alongside their data. closeWithStatus and getCancelStatusCode work with
 * plain Int codes.
 */
package pch.apps.pchslots.mvp.view.slot_machine

import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.slot_machine.model.SlotMachineBundle
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FrameDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition

/**
 * Contract for the slot machine screen. Setup calls pass the machine's graphics and the round's
 * counters; the spin, win and end-of-round calls follow one spin from the server's answer.
 */
interface SlotMachinesView : View {
    fun setRulesAndFacts(rules: String, facts: String)
    /**
     * Frame data comes from the whole SlotMachineBundle, while the left and right animation delays
     * travel as two separate IntArrays.
     */
    fun initFrames(bundle: SlotMachineBundle, leftAnimationDelay: IntArray, rightAnimationDelay: IntArray)
    /**
     * Frames are looked up by String key, and the reel colours are passed as strings.
     */
    fun initReels(
        reelSprite: String,
        reelDefinitions: List<ReelDefinition>,
        frames: HashMap<String, FrameDefinition>,
        imageNames: List<String>,
        reelColor1: String,
        reelColor2: String,
        reelColor3: String,
        payTable: List<PayTableBaseItem>
    )
    fun setLifeFeedManager(lifeFeedManager: LifeFeedManager)
    /**
     * Scores, tokens and round counters are Ints, but the cash prize arrives as a String.
     */
    fun initTracker(trackerIcons: List<String>, tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int,
                    dailyTokens: Int, cashPrize: String, roundNumber: Int, totalRounds: Int)
    /**
     * Same values as initTracker except trackerIcons.
     */
    fun updateTracker(tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int, dailyTokens: Int,
                      cashPrize: String, roundNumber: Int, totalRounds: Int)
    /**
     * Narrower again: the five score fields without the round number or total rounds.
     */
    fun updateTrackerScores(tournamentScore: Int, tournamentTokens: Int, topTokenEntryScore: Int, dailyTokens: Int, cashPrize: String)
    fun updateSpins(remainingSpins: Int, roundScore: Int)
    fun enableSpin()
    /**
     * Null reels and positions stop the reels without a result, as after a refused spin.
     */
    fun animateReels(reelDefinitions: List<ReelDefinition>?, stoppingPositions: List<Int>?, reelCount: Int,
                     congratsIconUrl: String?, cashRewardLabel: String?)
    /**
     * The win animation is chosen by an Int code rather than an enum.
     */
    fun playWinAnimation(animationType: Int)
    /**
     * The reward value is an Int, passed with the player's first name and a no-argument callback.
     */
    fun showCashReward(value: Int, firstName: String, callback: () -> Unit)
    fun finishWinAnimation()
    /**
     * onSlotMachineEvent and onTournamentEnd share one signature, an event plus the sweepstakes
     * flag, so only the method chosen separates the two cases.
     */
    fun onSlotMachineEvent(event: SlotMachineEvent, sweepstakesAvailable: Boolean)
    fun onTournamentEnd(event: SlotMachineEvent, sweepstakesAvailable: Boolean)
    /**
     * Unlike the live event calls, the event, tracker icons and life feed may each be null here,
     * so an implementation has to cope with any of them missing.
     */
    fun restorePendingGame(event: SlotMachineEvent?, sweepstakesAvailable: Boolean, trackerIcons: List<String>?,
                           lifeFeedManager: LifeFeedManager?)
    fun showSweepstake(sweepstake: Sweepstake)
    fun openSweepstakes(contentPathName: String)
    fun showAd(contentPathName: String)
    fun restoreDefaultState()
    /**
     * The score travels with the onDismiss callback in one call.
     */
    fun showGlitchDialog(score: Int, onDismiss: () -> Unit)
    fun showTournamentExpired(onClose: () -> Unit)
    fun startTimer(time: Long)
    fun showNetworkError(code: Int)
    /**
     * The title is an Int while the label is a String.
     */
    fun showErrorDialog(title: Int, label: String, callback: () -> Unit)
    fun closeWithStatus(statusCode: Int)

    /**
     * Nested enum with three states; no method of this interface takes or returns it.
     */
    enum class TournamentStatus {
        ROUND_DONE,
        INPROGRESS,
        TOURNAMENT_DONE}

    fun getCancelStatusCode(): Int
}
