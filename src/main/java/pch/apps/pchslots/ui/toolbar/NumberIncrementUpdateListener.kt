package pch.apps.pchslots.ui.toolbar

import android.animation.ValueAnimator

class NumberIncrementUpdateListener(private val text: CounterText) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Check if the target should be updated
        if (text.lastUpdateTime != 0L && animation.currentPlayTime - text.lastUpdateTime <= TargetUpdateIntervalMs) {
            // If not enough time has elapsed since the last update, we should skip
            // to avoid flooding the UI thread with redraw calls.
            return
        }
        text.lastUpdateTime = animation.currentPlayTime
        // The animator yields an Int offset added to baseValue, e.g. 1000 + 250 shows 1250.
        val updatedValue = text.baseValue + animation.animatedValue as Int
        text.apply{
            displayedValue = updatedValue
            setValue(displayedValue)
        }
    }

    companion object {
        /**
         * An update is applied only if more than 30 ms have passed since the last one, so at most
         * about 32 per second.
         */
        private const val TargetUpdateIntervalMs = 30
    }
}
