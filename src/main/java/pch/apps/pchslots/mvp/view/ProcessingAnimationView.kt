package pch.apps.pchslots.mvp.view

/**
 * Interface for showing the "Processing Content" animation.
 */
interface ProcessingAnimationView : View {

    /**
     * Ends the screen as done.
     */
    fun startAnimation()

    /**
     * Ends the screen as cancelled.
     */
    fun stopAnimation()

    /**
     * Fills the progress from currentMultiplier to targetProgress with the message; the sweep ids
     * are handed back through the presenter's processSweeps once the animation is over.
     */
    fun playAnimation(currentMultiplier: Int, targetProgress: Int, message: String, sweepEntries: List<Int>, multiplier: Int)
}
