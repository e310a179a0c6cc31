/*
 * Badge view that builds a status-change animation: the current star fades out, then the container
 * is lifted and slides back while fading in. Only when that last step ends is the badge rebuilt
 * from the new data. It also keeps a settable progress listener and a lazily built cache of child
 * views.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import pch.apps.libraries.ui.common.StatusBadgeView
import pch.apps.libraries.ui.common.UserBadgeData

class DropDownStatusBadge(context: Context, attrs: AttributeSet) : StatusBadgeView(context, attrs, 0) {
    val glowingDurationMs = 150
    @JvmField var customerProgressListener: CustomerProgressListener? = null

    /**
     * Plays three steps in order: fade out over 500 ms, the zero-length jump of the container's y
     * to 15, then the combined slide and fade-in. Without the jump, the final slide to y 0 would
     * have no distance to travel.
     */
    fun getStatusTransitionAnimation(userBadgeData: UserBadgeData): Animator {
        val disappearAnimator = AnimatorSet()
        val dropStarAnimator = createAlphaAnimator(1f, 0f, 500)
        val newStarTopLocationAnimator =
            createPropertyAnimator(getBadgeContainer(), "y", 15f, 0)
        val shrinkNewStarAnimator = AnimatorSet()
        shrinkNewStarAnimator.playTogether(createPropertyAnimator(getBadgeContainer(), "y", 0f, 500), createAlphaAnimator(0f, 1f, 500))
        shrinkNewStarAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Android also calls onAnimationEnd after a cancel, so the badge is still set up with
            // userBadgeData when the set is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                setUpBadge(userBadgeData)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        disappearAnimator.playSequentially(dropStarAnimator, newStarTopLocationAnimator, shrinkNewStarAnimator)
        return disappearAnimator
    }

    fun setCustomerProgressListener(customerProgressListener: CustomerProgressListener) {
        this.customerProgressListener = customerProgressListener
    }

    // Created on first use, since lookups may happen while the base class is still being constructed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each id is looked up once and the result is reused. A lookup that returns null is stored as
     * null, so it is looked up again on the next call.
     */
    override fun <T : View?> findCachedViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView as T
    }
}
