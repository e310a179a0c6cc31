/*
 * Menu entry built in one of two ways: from a menu link, with both toggles off, or from an
 * explicit id, label and toggle state with no permission.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuItem
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLink

class MenuItemImpl private constructor(
    override val id: Int,
    override val label: String,
    val userTypePermission: UserTypePermission?,
    private var mToggleShow: Boolean,
    private var mToggleEnabled: Boolean
) : MenuItem {

    constructor(menuLink: MenuLink): this(
        menuLink._id,
        menuLink.title ?: "",
        UserTypePermission.fromMenuItem(menuLink._userTypePermission),
        false,
        false
    )

    /**
     * A null label becomes an empty string.
     */
    constructor(id: Int, label: String?, isToggleOn: Boolean, isToggleEnabled: Boolean):
            this(id, label ?: "", null, isToggleOn, isToggleEnabled)

    override fun toggleIsEnabled(): Boolean = mToggleEnabled

    override fun toggleShow(): Boolean = mToggleShow

    /**
     * Overloads the toggleShow getter; this setter is not part of MenuItem.
     */
    fun toggleShow(show: Boolean) {
        this.mToggleShow = show
    }

    override fun toggleEnable(enable: Boolean) {
        this.mToggleEnabled = enable
    }
}
