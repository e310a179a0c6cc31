/*
 * Hides the panel's goRight arrow when the observed animation starts. INVISIBLE keeps the arrow's
 * layout space, and ArrowAnimatorListener later sets it back to VISIBLE.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import pch.apps.pchslots.R
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

class TokensRewardStartListener(private val panel: SwipePanelView) : SimpleStartAnimatorListener() {

    override fun onAnimationStart(animation: Animator) {
        panel.findViewById<ImageView>(R.id.goRight).let {
            it.visibility = View.INVISIBLE
        }
    }
}
