/*
 * On animation end, records the color the toggle animated to as the toggler's currentColor, then
 * removes every listener from that animator, including itself.
 */
package pch.apps.pchslots.ui.toolbar

import android.animation.Animator

import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

class ToggleBackgroundColorListener(private val toggler: BackgroundColorToggler, private val targetColor: Int) : SimpleEndAnimatorListener() {
    override fun onEnd(animation: Animator) {
        toggler.currentColor = targetColor
        animation.removeAllListeners()
    }
}
