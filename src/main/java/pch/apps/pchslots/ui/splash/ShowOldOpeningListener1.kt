/*
 * Listener for the content fade in OldSplashView.showOldOpening: on start it plays the start sound
 * once through the controller's sound player, if both exist; the other callbacks do nothing.
 */
package pch.apps.pchslots.ui.splash

import android.animation.Animator
import pch.apps.pchslots.R

class ShowOldOpeningListener1(private val view: OldSplashView, duration: Long, startDelay: Long)  : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.splashController?.getSoundPlayer()?.playOnce(R.raw.sound_start)
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {

    }
}
