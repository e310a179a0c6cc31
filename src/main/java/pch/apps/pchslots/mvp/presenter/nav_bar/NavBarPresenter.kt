package pch.apps.pchslots.mvp.presenter.nav_bar

import pch.apps.pchslots.mvp.model.vip.VipStatus
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.nav_bar.NavBarView

/**
 * Contract for the nav bar presenter bound to NavBarView. getVipStatus is nullable, so callers
 * must handle no status being available yet; getDefaultLevel gives a fallback level key.
 */
interface NavBarPresenter : Presenter<NavBarView> {

    /**
     * OnClick event on Rewards icon
     */
    fun onRewardsIconClicked()

    /**
     * Refreshed vip status
     *
     * @param fetchBadge - Show vip badge only if fetchBadge is true
     */
    fun refreshVipStatus(fetchBadge: Boolean)

    /**
     * OnClick event on Level up icon
     */
    fun onUserLevelIconClicked()

    /**
     * OnClick event on Tokens icon
     */
    fun onTokenIconClicked()

    /**
     * OnClick event on Vip Icon
     *
     * @param addAutoCloseDrawer - Add auto close behavior to drawer if true
     * @param delivery - Set delivery while vip status for showing delayed notification
     */
    fun onStatusIconClicked(addAutoCloseDrawer: Boolean, delivery: Boolean)

    /**
     * Returns the current vip status
     *
     * @return Vip status.
     */
    fun getVipStatus(): VipStatus?

    /**
     * Key of the default user level
     *
     * @return String default level key.
     */
    fun getDefaultLevel(): String
}
