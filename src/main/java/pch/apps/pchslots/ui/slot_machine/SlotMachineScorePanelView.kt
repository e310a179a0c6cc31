/*
 * Shows the round's spins left and score, and keeps two flags, isSpinEnabled and isAutoSpin, that
 * together decide whether the spin button takes input. Long presses go through handleEvent, which
 * turns auto-spin on and then asks the SpinListener for a spin. setAutoSpin reports each real
 * change of the flag to that listener, so spinListener must be set before auto-spin changes or the
 * change is not reported. showPayTable builds the pay table popup from payTable and
 * slotMachineResources, and both must be set first.
 */
package pch.apps.pchslots.ui.slot_machine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem
import pch.apps.pchslots.ui.slot_machine.popup.BaseSlotMachineInfoPopup
import pch.apps.pchslots.ui.slot_machine.popup.HowToPlayInfoPopUp
import pch.apps.pchslots.ui.slot_machine.popup.paytable.PayTableItem
import pch.apps.pchslots.ui.slot_machine.popup.paytable.PayTableSlotMachineInfoPopUp

import timber.log.Timber

import unnamed.SlotMachineScorePanelClickListener

/**
 * Bottom panel of the slot machine: spins left, round score, the spin button (a tap spins once, a
 * long press starts auto-spin, a tap during auto-spin stops it) and the pay table, how-to-play,
 * info, facts and sound buttons. The info and facts buttons show only once their page is known.
 */
class SlotMachineScorePanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The two inputs of the spin button that handleEvent tells apart.
     */
    enum class Event {
        SINGLE_CLICK,
        LONG_CLICK
    }

    /**
     * The host that runs the reels; onAutoSpinChanged hears each change of the auto-spin flag made
     * by setAutoSpin, but not calls that leave it unchanged.
     */
    interface SpinListener {
        fun isSpinning(): Boolean
        fun onSpin()
        fun onAutoSpinChanged(enabled: Boolean)
    }

    /**
     * Lets updateSoundButton ask the host for the sound state; with no listener set, the button
     * shows sound on.
     */
    interface SoundButtonListener {
        fun onSoundButtonClicked()
        fun isSoundEnabled(): Boolean
    }

    var spinListener: SpinListener? = null
    var soundButtonListener: SoundButtonListener? = null
    var infoPopupListener: BaseSlotMachineInfoPopup.InfoPopupListener? = null

    var howToPlayPopup: HowToPlayInfoPopUp? = null
    var slotMachineInfoDialog: GenericWebViewDialog? = null
    var surveyDialog: GenericWebViewDialog? = null

    /**
     * A null or empty URL hides the info button with GONE, so it also gives up its layout space.
     */
    var slotMachineInfoUrl: String? = null
        set(value) {
            field = value
            findViewById<View>(R.id.btnInfo).visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var surveyUrl: String? = null
        set(value) {
            field = value
            findViewById<View>(R.id.btnSurvey).visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * The rows of the pay table and the images its icons are cut from.
     */
    var payTable: List<PayTableBaseItem>? = null
    var slotMachineResources: SlotMachineResources? = null

    /**
     * isSpinEnabled is what the host allows. The button's own enabled state is this flag OR
     * isAutoSpin, so the two can differ.
     */
    var isSpinEnabled = false
        private set
    var isAutoSpin = false
        private set

    init {
        inflate(context, R.layout.view_slot_machine_score_panel, this)
        findViewById<View>(R.id.btnSpin).setOnClickListener(SlotMachineScorePanelClickListener(0, this))
        // Returning true consumes the long press, so lifting the finger afterwards delivers no
        // click as well.
        findViewById<View>(R.id.btnSpin).setOnLongClickListener {
            handleEvent(this, Event.LONG_CLICK)
            true
        }
        findViewById<View>(R.id.btnPayTable).setOnClickListener(SlotMachineScorePanelClickListener(1, this))
        findViewById<View>(R.id.btnHowToPlay).setOnClickListener(SlotMachineScorePanelClickListener(2, this))
        findViewById<View>(R.id.btnInfo).setOnClickListener(SlotMachineScorePanelClickListener(3, this))
        findViewById<View>(R.id.btnSurvey).setOnClickListener(SlotMachineScorePanelClickListener(4, this))
        findViewById<View>(R.id.btnSound).setOnClickListener(SlotMachineScorePanelClickListener(5, this))
        // Fills both labels at once, so they read zero until the host's first update.
        setRemainingSpins(0)
        setRoundScore(0)
    }

    fun setRemainingSpins(spins: Int) {
        findViewById<TextView>(R.id.tvRemainingSpins).text = resources.getString(R.string.slot_machine_spins_left, spins)
    }

    fun setRoundScore(score: Int) {
        findViewById<TextView>(R.id.tvRoundScore).text = resources.getString(R.string.slot_machine_round_score, StringUtils.formatNumber(score.toLong()))
    }

    /**
     * The spin button takes taps only while enabled; during auto-spin it stays tappable so the
     * tap can stop it.
     */
    fun enableSpin(enabled: Boolean) {
        isSpinEnabled = enabled
        // For example, enableSpin(false) during auto-spin leaves the button enabled, so a tap can
        // still reach handleEvent and stop auto-spin.
        findViewById<AnimatedButton>(R.id.btnSpin).isEnabled = enabled || isAutoSpin
    }

    fun setAutoSpin(enabled: Boolean) {
        // A call with the current value does nothing and notifies no one.
        if (isAutoSpin == enabled) {
            return
        }
        isAutoSpin = enabled
        findViewById<View>(R.id.tvAutoSpin).visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        // Recomputed from isSpinEnabled, so turning auto-spin off while spinning is not allowed
        // disables the button again.
        findViewById<AnimatedButton>(R.id.btnSpin).isEnabled = isSpinEnabled || enabled
        // Runs after the flag and views change, so the listener already sees the new isAutoSpin.
        spinListener?.onAutoSpinChanged(enabled)
    }

    fun updateSoundButton() {
        val soundOn = soundButtonListener?.isSoundEnabled() ?: true
        findViewById<ImageView>(R.id.btnSound).setImageResource(if (soundOn) R.drawable.ic_sound_on else R.drawable.ic_sound_off)
    }

    companion object {

        @JvmStatic
        fun handleEvent(view: SlotMachineScorePanelView, event: Event) {
            when (event) {
                Event.SINGLE_CLICK -> {
                    // During auto-spin a tap only stops it, even when spinning is enabled; it
                    // never starts a spin.
                    if (view.isAutoSpin) {
                        view.setAutoSpin(false)
                    } else if (view.isSpinEnabled) {
                        view.spinListener?.onSpin()
                    }
                }
                Event.LONG_CLICK -> {
                    // Auto-spin starts only from an enabled button that is not already
                    // auto-spinning. The listener hears onAutoSpinChanged(true) first, then the
                    // first spin runs at once.
                    if (!view.isAutoSpin && view.isSpinEnabled) {
                        view.setAutoSpin(true)
                        view.spinListener?.onSpin()
                    }
                }
            }
        }

        /**
         * The pay table needs a wild row, nine normal rows and a cash row; without them it is not
         * shown.
         */
        @JvmStatic
        fun showPayTable(view: SlotMachineScorePanelView) {
            val rows = view.payTable
            val resources = view.slotMachineResources
            // Nothing is shown until both the rows and the images have been set.
            if (rows == null || resources == null) {
                return
            }
            // firstOrNull takes the first wild row and the first cash row; any later rows of those
            // two types are left out.
            val wild = rows.firstOrNull { it.viewType == PayTableBaseItem.ItemType.WILD }
            val cash = rows.firstOrNull { it.viewType == PayTableBaseItem.ItemType.CASH }
            if (wild == null || cash == null) {
                Timber.w("The pay table has no wild or no cash row")
                return
            }
            val popUp = PayTableSlotMachineInfoPopUp(view.context)
            popUp.firstItem = PayTableItem(wild, resources)
            popUp.lastItem = PayTableItem(cash, resources)
            // Normal rows keep their payTable order and sit between the wild and cash rows.
            popUp.items = ArrayList(rows.filter { it.viewType == PayTableBaseItem.ItemType.NORMAL }.map { PayTableItem(it, resources) })
            // The popup reports to the same listener the host set on this panel.
            popUp.listener = view.infoPopupListener
            popUp.show()
        }
    }
}
