/*
 * Makes the panel's goRight arrow visible when the observed animation starts, looking the arrow up
 * through the panel on each call.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import pch.apps.pchslots.R
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

class ArrowAnimatorListener(private val panel: SwipePanelView): SimpleStartAnimatorListener() {

    override fun onAnimationStart(animation: Animator) {
        panel.findViewById<ImageView>(R.id.goRight).apply {
            visibility = View.VISIBLE
        }
    }
}
