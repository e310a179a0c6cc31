package pch.apps.pchslots.ui.drop_down.vip

import pch.apps.pchslots.ui.drop_down.vip.progress_view.CustomerProgressView

/**
 * Animation listener the VIP drop-down gives its progress view; the view's completion listeners
 * reach the fragment through it to schedule the auto-dismiss.
 */
internal class VipStatusFragmentListener(private val fragment: VipStatusFragment) : CustomerProgressView.OnAnimationListener {

    /**
     * The fragment is held strongly for as long as this listener is referenced.
     */
    fun getFragment(): VipStatusFragment = fragment
}
