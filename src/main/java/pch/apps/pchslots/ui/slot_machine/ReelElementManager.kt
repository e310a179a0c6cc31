package pch.apps.pchslots.ui.slot_machine

import pch.apps.pchslots.ui.slot_machine.reels.Reel

/**
 * Gives access to the reels of a machine and their visible symbols.
 */
interface ReelElementManager {

    /**
     * reelIndex in scaleUpSymbol picks an entry of this list.
     */
    val reels: List<Reel>

    /**
     * Pulses the symbol shown in the given row (0 is the top one) of the given reel.
     */
    fun scaleUpSymbol(reelIndex: Int, layoutIndex: Int, delay: Long)
}
