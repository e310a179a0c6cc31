package pch.apps.pchslots.mvp.view

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.UpgradeLogic
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.authentication.SetPasswordDialog

interface MainActivityView : View {

    fun hideBlackMask()
    fun clearDeepLinkData()
    fun refreshHomeFragment()
    fun openUrl(url: String)
    fun showValidateEmailSuccess(email: String)
    fun showPromoDialog(title: String, message: String, button1: String, button2: String)
    fun initApp()
    fun closeHamburgerMenu()
    /**
     * Takes both source and target user types plus three flags; none has a default, so callers
     * pass every value.
     */
    fun startGuestUpgrade(fromType: UserTypePermission, toType: UserTypePermission, isUserType: Boolean,
                          isPermissionsUpdated: Boolean, isSuccess: Boolean, source: RegistrationEventsUseCase.EventSource)
    fun showRewardedVideoConfirmation(title: String, message: String, button: String)
    fun showSweepsWall(sweepsWallUrl: String)
    fun showBlackMask()
    fun showErrorDialog(res: Int)
    fun showUnrecognizedScreen()
    fun clearBackStack()
    fun showSetPasswordDialog(cancelable: Boolean, type: SetPasswordDialog.Types, title: String, description: String)
    fun hideProgressDialog()
    fun setLegalUrls(terms: String, privacyPolicy: String, officialRules: String)
    fun showHomeFromUnrecognized()
    fun showProgressDialog()
    fun refreshToolbar(state: MainActivityI.HomeStates)
    /**
     * upgradeLogic is nullable, so the dialog must cope with having no upgrade data.
     */
    fun showForceUpgradeDialog(cancelable: Boolean, upgradeLogic: UpgradeLogic?)
    /**
     * Unlike startGuestUpgrade, this also carries the email and an update-challenge flag.
     */
    fun startSignInUpgrade(fromType: UserTypePermission, toType: UserTypePermission, isUserType: Boolean,
                          isUpdateChallenge: Boolean, isPermissionUpdated: Boolean, email: String, source: RegistrationEventsUseCase.EventSource)
    fun showEmailValidationFailed()
}
