package pch.apps.pchslots.mvp.view.nav_bar

import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus
import pch.apps.pchslots.mvp.view.View

interface NavBarView : View {
    fun showGuestToolbar()
    fun openRewardsDropDown()
    /**
     * Initials and level arrive together with the auto-dismiss and notify flags, so the view
     * opens the VIP drop-down in one call.
     */
    fun showVipStatus(initials: String, level: String, visited: Boolean, allowReEnroll: Boolean)
    fun openTokenStatusDropDown()
    fun refreshUserIconAndVipBadge(level: String, vipStatus: VipBadgeStatus, visited: Boolean, userInitials: String)
    fun openUserLevelDropDown()
    fun openUserLevelUpDropDown()
    fun showRewardsToolbar()
}
