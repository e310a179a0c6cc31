/*
 * Handles the action button's click by having the fragment's activity pop the screen and navigate
 * with 806 and -1.
 */
package pch.apps.pchslots.ui.sweeps

import android.view.View

class FullScreenSweepClickListener(private val fragment: FullScreenSweepFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.mainActivity?.popFragmentAndNavigate(806, -1)
    }
}
