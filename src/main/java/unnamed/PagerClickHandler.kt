/*
 * Click listener for a SwipePanelView that picks its action by mode. Mode 0 moves the pager one
 * page forward and mode 1 moves it one page back. Modes 2 and 3 pass the click to the navigation
 * handler's play-again and home callbacks, and do nothing if there is no handler. Any other mode
 * throws.
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.tournament_end.SwipePanelView

class PagerClickHandler (
        val mode: Int,
        val target: Any?
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            (0) -> {
                (target as SwipePanelView).let {
                    // Example: on page 2 this sets page 3. ViewPager clamps a request past the
                    // last page to the last page.
                    it.findViewById<ViewPager>(R.id.pager).currentItem =
                            it.findViewById<ViewPager>(R.id.pager).currentItem + 1
                }
            }
            (1) -> {
                (target as SwipePanelView).let {
                    // From page 0 this asks for -1, which ViewPager clamps to 0.
                    it.findViewById<ViewPager>(R.id.pager).currentItem =
                            it.findViewById<ViewPager>(R.id.pager).currentItem - 1
                }
            }
            (2) -> {
                (target as SwipePanelView).navigationHandler?.onPlayAgain()
            }
            (3) -> {
                (target as SwipePanelView).navigationHandler?.onHome()
            }
            else -> {
                // Any mode outside 0 to 3 ends here with an exception.
                throw NullPointerException()
            }
        }
    }
}
