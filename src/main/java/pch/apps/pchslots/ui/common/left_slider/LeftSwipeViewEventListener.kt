package pch.apps.pchslots.ui.common.left_slider

import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.ui.animation.Animation

/**
 * Events from the left swipe view, and the sound player it plays through.
 */
interface LeftSwipeViewEventListener {
    val soundPlayer: SoundPlayer

    fun showAnimation(animation: Animation?)
    fun onTournamentEnd()
    fun getUserFirstName(): String
    fun onClose()
    fun onBack()
    fun onClick()

    /**
     * The sweepstakes link of a left slider screen was tapped.
     */
    fun onSweepstakes()
}
