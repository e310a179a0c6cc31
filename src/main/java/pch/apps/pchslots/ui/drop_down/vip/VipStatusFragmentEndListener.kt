/*
 * Animator listener that, when its animation ends, fixes the height of the background's
 * centerPattern image at its current measured height and then calls the presenter's
 * onBackgroundAnimationEnd. It reads the fragment's bound mBackground, so the animation must end
 * while the view is bound.
 */
package pch.apps.pchslots.ui.drop_down.vip

import android.animation.Animator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

class VipStatusFragmentEndListener(val fragment: VipStatusFragment) : SimpleEndAnimatorListener() {
    
    override fun onEnd(animation: Animator) {
        // pin the pattern's layout height to its current height
        val mBackgroundHeight = fragment.mBackground!!.findViewById<ImageView>(R.id.centerPattern).height
        val lp2 = fragment.mBackground!!.findViewById<ImageView>(R.id.centerPattern).layoutParams as ConstraintLayout.LayoutParams
        // The measured height is written back as an exact layout height, so later layouts keep the
        // pattern at this size.
        lp2.height = mBackgroundHeight
        fragment.mBackground!!.findViewById<ImageView>(R.id.centerPattern).layoutParams = lp2
        // The presenter is only notified after the pattern's height has been fixed.
        fragment.vipStatusPresenter.onBackgroundAnimationEnd()
    }
    
}
