/*
 * Reveals the panel's btnNext slide button when its slide animation reports onStart, so the button
 * shows as the slide begins.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.view.View

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

class NextButtonListener(private val panel: SwipePanelView) : SlideButtonView.SlideAnimatorListener {

    override fun onStart() {
        panel.findViewById<SlideButtonView>(R.id.btnNext).apply {
            visibility = View.VISIBLE
        }
    }
}
