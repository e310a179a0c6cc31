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
     * Title and button text may be null; the message may not.
     */
    fun showMessage(title: String?, message: String, buttonText: String?)

    fun hideMessage()

    fun setBlackMaskState(state: ViewTransitionEventBus.BlackMaskState)

    fun showUrl(screenName: String, url: String)

    fun showSplash()

    fun hideSplash()

    fun handleDeepLink(uri: Uri)

    fun refresh()

    fun reloadGame()

    fun showSettings()

    fun onDestroyView()

    fun setNavigationVisibility(isVisible: Boolean, hasToAnimate: Boolean)

    fun openUri(uri: Uri)

    fun applyUserPermission(permission: UserTypePermission)

    fun getAdConfiguration(): AdConfiguration

    fun isReady(): Boolean

    /**
     * Result data may be null, so implementations must handle a missing bundle.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?)

    fun handleAction(action: Action)

    /**
     * Both event name and params may be null.
     */
    fun trackEvent(eventName: String?, params: String?)

    /**
     * Title and error text may both be null.
     */
    fun showError(title: String?, error: String?)

    fun showProgress()

    fun hideProgress()

    fun showNoNetwork()

}
