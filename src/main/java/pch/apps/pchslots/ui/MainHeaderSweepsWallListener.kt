package pch.apps.pchslots.ui

import pch.apps.pchslots.ui.toolbar.HeaderView

/**
 * Header links of the sweepstakes wall: the sweeps links plus do-not-sell.
 */
class MainHeaderSweepsWallListener(activity: MainActivity) : MainHeaderSweepsListener(activity), HeaderView.SweepsWallListener {

    /**
     * Uses the parent's check, so an empty do-not-sell URL does nothing.
     */
    override fun onDoNotSellClick() {
        openWebPage(activity.doNotSellUrl)
    }
}
