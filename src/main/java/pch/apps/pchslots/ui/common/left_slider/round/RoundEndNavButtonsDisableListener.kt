/*
 * Enables or disables the previous or next page button of a round info view. The icon and its
 * background change together, and the icon is tinted only while it is enabled.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import android.widget.ImageView

import pch.apps.pchslots.R

class RoundEndNavButtonsDisableListener(val view: RoundInfoView) : NavButtonsDisableListener {

    override fun setPreviousEnabled(isEnabled: Boolean) {
        view.findViewById<ImageView>(R.id.btnPreviousIv).isEnabled = isEnabled
        view.findViewById<ImageView>(R.id.btnPreviousBg).isEnabled = isEnabled
        // tintNavIcon applies color_2 as a color filter when the button is enabled and clears the
        // filter when it is disabled.
        RoundInfoView.tintNavIcon(view, view.findViewById<ImageView>(R.id.btnPreviousIv), isEnabled)
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        view.findViewById<ImageView>(R.id.btnNextIv).isEnabled = isEnabled
        view.findViewById<ImageView>(R.id.btnNextBg).isEnabled = isEnabled
        RoundInfoView.tintNavIcon(view, view.findViewById<ImageView>(R.id.btnNextIv), isEnabled)
    }
}
