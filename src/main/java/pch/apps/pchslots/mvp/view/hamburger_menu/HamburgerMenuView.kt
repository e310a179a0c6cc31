package pch.apps.pchslots.mvp.view.hamburger_menu

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

/**
 * Contract the hamburger menu presenter drives; a menu choice is opened through onActionSelected
 * with its Action, and the other requests go on to the menu's host.
 */
interface HamburgerMenuView : View {
    /**
     * The sign-in/out button was pressed.
     */
    fun onBackPressed()
    fun onActionSelected(action: Action)
    /**
     * The sound item was pressed.
     */
    fun onSignRequested()
    fun initMenu(menuConfig: MenuConfig)
    /**
     * The ads wall item was pressed.
     */
    fun onHomeRequested()
}
