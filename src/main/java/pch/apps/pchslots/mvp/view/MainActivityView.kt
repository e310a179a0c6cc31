/*
 * Lists what a presenter can ask of the main activity: masks, progress and dialogs; routing to the
 * unrecognized, home, sweeps and upgrade flows; and URLs, legal links and ad events. Some calls
 * toggle state the view holds and come in pairs, such as showBlackMask with hideBlackMask and
 * showProgressDialog with hideProgressDialog.
 */
package pch.apps.pchslots.mvp.view

import pch.apps.pchslots.eventbus.ad.AdEvent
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
    fun showPromoDialog(title: String?, description: String?, confirmButton: String?, url: String?)
    fun initApp()
    fun closeHamburgerMenu()
    /**
     * Passes both the user's current permission and the one required, so the view knows how far
     * the guest must be upgraded. The source records where the upgrade started.
     */
    fun startGuestUpgrade(currentUserPermission: UserTypePermission, permissionsRequired: UserTypePermission, isSignedUse: Boolean,
                          autoShowModal: Boolean, isSecondStepOfTwo: Boolean, source: RegistrationEventsUseCase.EventSource)
    fun showRewardedVideoTokenAwardFragment(name: String, tokens: String, allTimeTokens: String)
    fun showWelcomeTokens(tokens: Int, colorHex: String)
    fun showSweepsWall(autoExecuteCp: String?)
    fun showBlackMask()
    /**
     * Takes an error code, unlike View's showErrorDialogFromResource, which takes a string
     * resource id.
     */
    fun showErrorDialog(errorCode: Int)
    fun showUnrecognizedScreen()
    fun clearBackStack()
    /**
     * The show flag opens or closes the dialog, and the first and last values may be null.
     */
    fun showSetPasswordDialog(show: Boolean, type: SetPasswordDialog.Types, first: String?, last: String?)
    fun hideProgressDialog()
    fun setLegalUrls(terms: String, privacyPolicy: String, officialRules: String)
    fun showHomeFromUnrecognized()
    fun showProgressDialog()
    /**
     * The new state may be null, so the toolbar must refresh without one.
     */
    fun refreshToolbar(newState: MainActivityI.HomeStates?)
    /**
     * data is nullable, so the dialog must cope with having no upgrade data.
     */
    fun showAppForceUpgradeDialog(forceUpdate: Boolean, data: UpgradeLogic?)
    /**
     * Unlike startGuestUpgrade, this also carries the password and an instant-win flag.
     */
    fun startSignInUpgrade(currentPermission: UserTypePermission, permissionsRequired: UserTypePermission, isInstantWin: Boolean,
                          isSignUpPrefModalFlag: Boolean, isSecondStepOfTwo: Boolean, loginPassword: String?, source: RegistrationEventsUseCase.EventSource)
    fun showEmailValidationFailed()
    /**
     * Gets every ad event of the ad helpers while the view is resumed.
     */
    fun onAdEvent(event: AdEvent)
}
