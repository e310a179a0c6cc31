package pch.apps.pchslots.mvp.presenter

import android.net.Uri
import android.os.Bundle

import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.model.AdConfiguration
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.MainActivityView
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

interface MainPresenter : Presenter<MainActivityView> {

    fun showLoading()

    fun onBackPressed()

    fun showHome()

    /**
     * Completes the web game the Spectrum page reported for this e-mail and gmt.
     */
    fun handleSpectrumData(email: String, gmt: String, gameId: String)

    fun hideMessage()

    fun setBlackMaskState(state: ViewTransitionEventBus.BlackMaskState)

    fun showUrl(actionName: String, placementId: String)

    fun showSplash()

    fun hideSplash()

    fun handleDeepLink(uri: Uri)

    fun refresh()

    fun onSplashDismissed()

    fun loadData()

    fun onDestroyView()

    fun setNavigationVisibility(processPendingPermission: Boolean, showUnrecognized: Boolean)

    fun openUri(uri: Uri)

    fun applyUserPermission(permission: UserTypePermission)

    fun getAdConfig(): AdConfiguration

    val isReady: Boolean

    /**
     * Result data may be null, so implementations must handle a missing bundle.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?)

    fun handleAction(action: Action)

    /**
     * Signs in again with the encrypted e-mail and gmt the set-password form returned.
     */
    fun trackEvent(emailEncTwoFish: String, gmtEncTwoFish: String)

    /**
     * Logs that an AppNexus interstitial ran for the action and placement.
     */
    fun showError(actionName: String, placementId: String)

    fun showProgress()

    fun onSplashShown()

    fun showNoNetwork()

}
