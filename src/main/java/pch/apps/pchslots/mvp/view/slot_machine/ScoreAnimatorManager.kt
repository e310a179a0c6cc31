package pch.apps.pchslots.mvp.view.slot_machine

import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition

/**
 * Score handling for a spin. The listener set here is notified with an AfterSpinType once the
 * animator has processed the spin.
 */
interface ScoreAnimatorManager {
    /**
     * Listener that will be notified after the spin has been processed by the
     * animator.
     */
    fun setAfterSpinListener(listener: (AfterSpinType) -> Unit)

    fun getPayLines(): List<PayLineDefinition>

    /**
     * Calculate the score based on the slot machine result.
     */
    fun calculateScore(result: String, remainingSpins: String): Int?

    fun getNextRemainingSpinNumber(): Int

    /**
     * Starts the animation for the displaying of this score
     */
    fun startScoreAnimation()

    /**
     * Stops the score animation while it's in progress
     */
    fun stopScoreAnimation()

    /**
     * Separate from stopScoreAnimation, which interrupts an animation that is in progress.
     */
    fun finishScoreAnimation()

    /**
     * Reset the score
     */
    fun resetScore()

    /**
     * Give back the current score, if any.
     */
    fun getScore(): Int?
}
