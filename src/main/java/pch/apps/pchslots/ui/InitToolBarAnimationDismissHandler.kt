package pch.apps.pchslots.ui

import pch.apps.pchslots.ui.common.NavBar

/**
 * When a closed drop-down hands back the content path it was queued from, that path carries on.
 */
class InitToolBarAnimationDismissHandler(private val activity: MainActivity) : NavBar.AnimationDismissHandler {

    override fun onAnimationDismissed(dropDownTag: String?) {
        // A drop-down that closes without a path tag starts nothing.
        if (!dropDownTag.isNullOrEmpty()) {
            activity.mainPresenter.executeActionPath(dropDownTag)
        }
    }
}
