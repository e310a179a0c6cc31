/*
 * Wraps a no-argument lambda so it can serve as the adapter's ads wall click listener.
 */
package pch.apps.pchslots.ui.hamburger_menu

/** 广告墙*/
class AdsWallCallbackListener(val callback: () -> Unit) : HamburgerMenuAdapter.AdsWallClickListener {
    override fun onAdsWallClick() {
        callback()
    }
}
