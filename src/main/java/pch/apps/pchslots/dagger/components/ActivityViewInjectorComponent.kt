/*
 * Lists the view classes that can be handed in after construction, each to a method that takes
 * that one concrete type and returns nothing. Callers reach this interface through
 * ActivityInjectorComponent.getActivityViewInjector rather than from the fragment chain.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.ui.authentication.ForgotPasswordView
import pch.apps.pchslots.ui.authentication.FullRegistrationFormView
import pch.apps.pchslots.ui.authentication.HeaderView
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView
import pch.apps.pchslots.ui.authentication.MiniRegPlusUpgradeFormView
import pch.apps.pchslots.ui.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SignInView
import pch.apps.pchslots.ui.authentication.SilverRegEmailDetectedView
import pch.apps.pchslots.ui.authentication.ValidateEmailView
import pch.apps.pchslots.ui.common.NavBar
import pch.apps.pchslots.ui.hamburger_menu.HamburgerMenu
import pch.apps.pchslots.ui.splash.OldSplashView

interface ActivityViewInjectorComponent: BaseComponent {
    /**
     * The first nine methods cover the authentication package's views. A new view class gets no
     * entry point until a method for its exact type is added here.
     */
    fun injectSilverRegEmailDetectedView(target: SilverRegEmailDetectedView)
    fun injectForgotPasswordView(target: ForgotPasswordView)
    fun injectHeaderView(target: HeaderView)
    fun injectSignInView(target: SignInView)
    fun injectValidateEmailView(target: ValidateEmailView)
    fun injectSetPasswordView(target: SetPasswordView)
    fun injectMiniRegPlusFormView(target: MiniRegPlusFormView)
    fun injectMiniRegPlusUpgradeFormView(target: MiniRegPlusUpgradeFormView)
    fun injectFullRegistrationFormView(target: FullRegistrationFormView)

    /**
     * The last three cover views from the splash, common and hamburger_menu packages, outside
     * authentication.
     */
    fun injectOldSplashView(target: OldSplashView)
    fun injectNavBar(target: NavBar)
    fun injectHamburgerMenu(target: HamburgerMenu)
}
