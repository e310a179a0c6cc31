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
 * Contract for the slot machine screen. Setup calls pass display values such as font sizes and
 * paddings as plain Ints.
 */
interface SlotMachinesView : View {
    fun addTopSpacer()
    fun setMaxRemainingSpins(spins: Int)

    /**
     * Frames are looked up by String key, and pay lines are passed as strings.
     */
    fun setupReel(
        freqTheme: String,
        reels: List<ReelDefinition>,
        frames: HashMap<String, FrameDefinition>,
        payLines: List<String>,
        remainingSpinsText: String,
        additionalEntriesText: String,
        defaultBetText: String,
        payTable: List<PayTableBaseItem>
    )


    fun setEventPopup(event: SlotMachineEvent, isTutorialSeen: Boolean)

    fun setSpinRemaining(remainingSpins: String)
    fun showErrorDialog(title: String, body: String)

    fun updateTournamentProgressBar(currentRound: Int, totalRounds: Int)
    fun showMessage(message: String)
    /**
     * action returns Any?, so any callback type fits here.
     */
    fun showDialog(code: Int, body: String, action: () -> Any?)

    fun hideProgress()
    fun showSweepstake(sweepstake: Sweepstake)
    fun showLifeFeed(lifeFeedManager: LifeFeedManager)

    fun createPayTable(
        payLines: List<String>,
        payTableJackpotFontSize: Int,
        payTableTextFontSize: Int,
        payTableOuterPaddingValue: Int,
        payTableOtherPaddingValue: Int,
        freqTheme: String,
        payTableMainTitleFontSize: Int,
        payTableTitlePaddingValue: Int
    )

    fun showResultFeed(
        resultJackpotTextFontSize: Int,
        resultTextFontSize: Int,
        payTableOuterPaddingValue: Int,
        payTableOtherPaddingValue: Int,
        freqTheme: String,
        resultMainTitleFontSize: Int,
        resultTitlePaddingValue: Int
    )

    /**
     * Sets the bet amount to the control GUI
     */
    fun setBetAmount(betAmount: Int)

    /**
     * spinResultListener is passed in together with the winning amount for the animation.
     */
    fun playCoinFallingAnimation(
        currentWinningAmount: Int,
        spinResultListener: () -> Any?
    )

    fun showJackpotFeed(
        jackpotAmount: Int,
        jackpotTextFontSize: Int,
        textFontSize: Int,
        outerPaddingValue: Int,
        jackpotLabel: String
    )

    fun destroySlotMachineView()
    /**
     * Registers the callback instead of running it at once.
     */
    fun doOnViewLoaded(callback: () -> Any?)

    fun setSweepsTimer(time: Long)

    fun showSweepsEventDialog(event: SlotMachineEvent, isButtonFinish: Boolean)

    /**
     * Both remaining arrays are nullable, so callers may leave out either count.
     */
    fun setupSlotMachine(bundle: SlotMachineBundle, totalRemainingValue: IntArray?, previousRemainingValue: IntArray?)

    fun showSweepsEventDialogWithBundle(event: SlotMachineEvent, isButtonFinish: Boolean, payTable: List<String>, lifeFeedManager: LifeFeedManager)

    fun showSlotMachine(
        reels: List<ReelDefinition>,
        stops: List<Int>,
        remainingSpins: Int,
        additionalEntriesText: String,
        defaultBetText: String
    )

    /**
     * Three states: a round done, a round in progress, or the whole tournament done.
     */
    enum class TournamentStatus {
        ROUND_DONE,
        INPROGRESS,
        TOURNAMENT_DONE}

    fun getCancelStatusCode(): Int
}
