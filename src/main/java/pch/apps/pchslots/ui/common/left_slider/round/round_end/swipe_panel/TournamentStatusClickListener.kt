/*
 * Uses the same action mapping as the round listener, 0 to onPlayAgain and 1 to onHome. A null
 * handler makes those clicks do nothing, and any other code throws.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.view.View

import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

class TournamentStatusClickListener(private val action: Int, private val navigationHandler: NavigationHandler?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> navigationHandler?.onPlayAgain()
            1 -> navigationHandler?.onHome()
            else -> throw NullPointerException()
        }
    }
}
