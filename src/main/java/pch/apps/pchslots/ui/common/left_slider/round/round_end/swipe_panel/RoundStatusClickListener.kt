/*
 * Click listener that maps an action code to navigation: 0 calls onPlayAgain, 1 calls onHome, and
 * any other code throws NullPointerException on click.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.view.View

import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

class RoundStatusClickListener(private val action: Int, private val navigationHandler: NavigationHandler) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> navigationHandler.onPlayAgain()
            1 -> navigationHandler.onHome()
            else -> throw NullPointerException()
        }
    }
}
