/*
 * Adapts a menu link into a HamburgerMenuItem.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLink

class HamburgerMenuItemImpl(
    menuLink: MenuLink
) : HamburgerMenuItem {

    /**
     * The link itself serves as the action, and a missing title becomes an empty string.
     */
    private val action: Action = menuLink
    private val title = menuLink.title ?: ""

    override fun getAction(): Action = action

    override fun getTitle(): String = title
}
