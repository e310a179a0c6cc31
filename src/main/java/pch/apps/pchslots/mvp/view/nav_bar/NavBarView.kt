package pch.apps.pchslots.mvp.view.nav_bar

import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus
import pch.apps.pchslots.mvp.view.View

interface NavBarView : View {
    fun setVipVisible()
    fun showSettings()
    /**
     * Name and email arrive together with the login and test flags, so the view updates them in
     * one call.
     */
    fun setUserInfo(username: String, email: String, isLoggedIn: Boolean, isTestUser: Boolean)
    fun hideNavBar()
    fun setUserTier(tierTitle: String, badgeStatus: VipBadgeStatus, showBadge: Boolean, levelBadgeUrl: String)
    fun setSoundIconVisible()
    fun showSoundIcon()
    fun showNavBar()
}
