/*
 * When an increment animation ends, sets the counter to its final value and resets lastUpdateTime
 * to 0, so the next increment's first update is not throttled.
 */
package pch.apps.pchslots.ui.toolbar

import android.animation.Animator

import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

class NumberIncrementEndListener(private val text: CounterText, private val value: Long) : SimpleEndAnimatorListener() {
    override fun onEnd(animation: Animator) {
        text.apply {
            setValue(value)
            lastUpdateTime = 0
        }
    }
}
