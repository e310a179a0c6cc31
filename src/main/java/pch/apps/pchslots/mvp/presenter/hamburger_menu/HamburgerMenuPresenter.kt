/*
 * Contract for the hamburger menu presenter: loading and refreshing the menu, running an item by
 * id, and handling close, menu and item clicks.
 */
package pch.apps.pchslots.mvp.presenter.hamburger_menu

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.hamburger_menu.HamburgerMenuView

interface HamburgerMenuPresenter : Presenter<HamburgerMenuView> {
    fun executeMenuItem(menuItemId: Int)
    fun loadMenu()
    fun onCloseButtonClicked(buttonLabel: String)
    fun onMenuButtonClicked(buttonLabel: String)
    fun onMenuItemClicked(buttonLabel: String)
    fun onRefresh()
}
