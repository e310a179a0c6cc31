package pch.apps.pchslots.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.NavBar

/**
 * Shows the toolbar's drop-downs for the nav bar: each opens as a fragment over the screen, below
 * the nav bar, and is removed once it has closed.
 */
class InitToolBarContentHandler(private val activity: MainActivity) : NavBar.NavBarContextHandler {

    /**
     * The drop-down now in the nav_trailing container, or null when none is shown.
     */
    override val fragment: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_trailing)

    override fun onDismiss() {
        val dropDown = fragment ?: return
        // commitAllowingStateLoss lets the removal go through after the activity has saved its
        // state, where commit would throw.
        activity.supportFragmentManager.beginTransaction().remove(dropDown).commitAllowingStateLoss()
    }

    override fun openDropDown(dropDownTag: String, dropDownArguments: Bundle?) {
        activity.showFragment(R.id.nav_trailing, null, dropDownTag, false, dropDownArguments)
    }
}
