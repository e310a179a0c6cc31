/*
 * Turns off child clipping on the pager and the panel while the reward animation runs, so it can
 * draw outside their bounds. Clipping is turned back on at the end.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.animation.Animator

import androidx.viewpager.widget.ViewPager

import pch.apps.pchslots.R

class TokensRewardAnimatorListener(private val panel: SwipePanelView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    /**
     * Also reached after a cancel, since Animator.cancel calls onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator?) {
        panel.findViewById<ViewPager>(R.id.pager).apply {
            clipChildren = true
        }
        panel.clipChildren = true
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator) {
        panel.findViewById<ViewPager>(R.id.pager).apply {
            clipChildren = false
        }
        panel.clipChildren = false
    }

}
