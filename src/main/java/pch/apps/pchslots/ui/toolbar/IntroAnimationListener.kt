/*
 * Marks a CounterText as running its intro while an animation plays: on start it sets
 * isIntroRunning, enables drawing and shows the text; on end it clears the flag and detaches
 * itself so it acts only once.
 */
package pch.apps.pchslots.ui.toolbar

import android.animation.Animator
import android.view.View

import androidx.annotation.CallSuper

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

class IntroAnimationListener(private val text: CounterText) : SimpleStartAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        text.apply {
            isIntroRunning = true
            setWillNotDraw(false)
            visibility = View.VISIBLE
        }
    }

    @CallSuper
    override fun onAnimationEnd(animation: Animator) {
        text.apply {
            isIntroRunning = false
        }
        animation.removeListener(this)
    }
}
