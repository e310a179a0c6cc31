/*
 * Starts the overlay's intro animation once its counter text has a measured, nonzero width.
 */
package pch.apps.pchslots.ui.toolbar

import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.view_overlay.view.*

/**
 * [ViewTreeObserver.OnGlobalLayoutListener]-implementation which starts animations for [ToolbarOverlay] when view's layout is ready
 */
class ShowOverlayLayoutListener(val overlay: ToolbarOverlay) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // A zero width means layout is not done yet, so return and wait for a later pass.
        if (overlay.counterText.width == 0) {
            return
        }

        // Removed before starting so later layout passes don't restart the intro.
        overlay.counterText.viewTreeObserver.removeOnGlobalLayoutListener(this)
        overlay.startIntroAnimation()
    }
}
