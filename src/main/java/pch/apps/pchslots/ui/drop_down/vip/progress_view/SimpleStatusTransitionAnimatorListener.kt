/*
 * Rebuilds a status badge from the new data once the animation it listens to ends.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.animation.Animator
import pch.apps.libraries.ui.common.UserBadgeData

class SimpleStatusTransitionAnimatorListener(private val badge: DropDownStatusBadge, private val userBadgeData: UserBadgeData?) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // A null userBadgeData leaves the badge unchanged. The setup also runs after a cancel,
        // because Android calls onAnimationEnd then too.
        userBadgeData?.let { badge.setUpBadge(it) }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
