package pch.apps.pchslots.mvp.view.hamburger_menu

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

/**
 * Contract the hamburger menu presenter drives; a menu choice is opened through openAction with
 * its Action.
 */
interface HamburgerMenuView : View {
    fun setLoading()
    fun openAction(action: Action)
    fun setVisible()
    fun setMenu(menuConfig: MenuConfig)
    fun setInvisible()
}
