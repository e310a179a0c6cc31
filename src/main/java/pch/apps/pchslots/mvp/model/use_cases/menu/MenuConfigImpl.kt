/*
 * Holds the menu configuration: a header built from the user's details, the menu links the user's
 * type is allowed to see, and the test-account flag.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuHeader
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuItem
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLink

class MenuConfigImpl(
    isUserSigned: Boolean, userFullName: String,
    email: String, version: String,
    menuLinks: List<MenuLink>,
    userTypePermission: UserTypePermission,
    isTestAccount: Boolean,
) : MenuConfig {

    private var isTestAccountFlag = isTestAccount
    private val mHeader = MenuHeaderImpl(isUserSigned, userFullName, email, version)
    private val mItems: MutableList<MenuItemImpl> = ArrayList()

    init {
        menuLinks.forEach {
            val type: UserTypePermission? = UserTypePermission.fromMenuItem(it._userTypePermission)
            // A link whose permission maps to no known type is always shown; any other link is
            // shown only when the user's type is equal or greater.
            if (type == null || userTypePermission.isEqualOrGreater(type)) {
                mItems.add(MenuItemImpl(it))
            }
        }
    }

    override val header: MenuHeader get() = mHeader

    /**
     * Returns a new list on each call, so callers cannot change the stored items.
     */
    override val items: List<MenuItem> get() = ArrayList<MenuItem>(mItems)

    override val isTestMenu: Boolean get() = isTestAccountFlag

}
