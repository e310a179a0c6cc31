/*
 * Contract for a menu entry that exposes its action and title.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

interface HamburgerMenuItem {
    fun getAction(): Action
    fun getTitle(): String
}
