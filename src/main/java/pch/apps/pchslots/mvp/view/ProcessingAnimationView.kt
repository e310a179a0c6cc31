package pch.apps.pchslots.mvp.view

/**
 * Interface for showing the "Processing Content" animation.
 */
interface ProcessingAnimationView : View {

    fun startAnimation()

    fun stopAnimation()

    /**
     * The frame count and the frameTimes list are passed as separate arguments.
     */
    fun playAnimation(spriteWidth: Int, spriteHeight: Int, filepath: String, frameTimes: List<Int>, spriteFrames: Int)
}
