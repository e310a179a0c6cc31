/*
 * Both public execute overloads let the base controller take the action first and then share one
 * private path. That path reads the member's URL credentials on the io scheduler and builds the
 * page URL from them. The page is then opened on the main thread. A missing URL, a failed
 * credentials read and a missing activity all end the same way, through actionError.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.content.Intent
import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.web.SimpleWebViewActivity
import pch.apps.pchslots.utils.UrlUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Opens the action's page (pch_app_url) in the app's web view for result 805, with the member's
 * credentials the action names ("af", "jeb") added to its query. The web view reports back how the
 * page ended (a finished game, home, continue or a store redirect to the action's content path).
 */
class WebController(
    activityHandler: ActivityHandler,
    appPref: AppPref,
    private val userDetailsService: UserDetailsService
) : ActionControllerImpl(activityHandler, appPref) {

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    /**
     * This returns before the page opens. The activity starts later, when the credentials stream
     * emits, so callers can't count on it being started on return.
     */
    private fun execute(action: Action) {
        val url = action._actionUrl
        // Null and empty URLs are treated alike: no credentials are fetched and the error is
        // reported at once.
        if (url.isNullOrEmpty()) {
            Timber.e("WebController: action %s has no url", action._name)
            actionError()
            return
        }
        Timber.d("WebController: opening %s", url)
        // Only the first credentials value is used. extractCredentials picks from it the entries
        // that action._credentials names, and appendCredentials adds them to the URL.
        userDetailsService.getUserUrlCredentials()
                .first()
                .map { UrlUtils.appendCredentials(url, UrlUtils.extractCredentials(action._credentials, it), false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pageUrl -> openPage(action, pageUrl) }) { error ->
                    Timber.e(error, "WebController: the credentials of %s could not be read", action._name)
                    actionError()
                }
    }

    /**
     * This runs on the main thread. The activity is read here, not when execute was called, so a
     * screen that went away in between leads to the error path.
     */
    private fun openPage(action: Action, pageUrl: String) {
        val activity = mActivityHandler.activity
        if (activity == null) {
            Timber.e("WebController: no activity to open %s", pageUrl)
            actionError()
            return
        }
        val intent = Intent(activity, SimpleWebViewActivity::class.java)
        intent.putExtra("url", pageUrl)
        intent.putExtra("id", action._id.toString())
        // The store-redirect extra is put only when the action has a path, so otherwise the web
        // view gets no storeRedirectCp key.
        action.storeRedirectContentPath?.let { intent.putExtra("storeRedirectCp", it) }
        activity.startActivityForResult(intent, REQUEST_WEB)
    }

    /**
     * Each failure ends here. Any progress dialog of the controller activity is hidden before
     * ACTION_ERROR is posted with this class's name as sender. The event carries no path name.
     */
    private fun actionError() {
        mActivityHandler.controllerActivity?.hideProgressDialog()
        ActionHelperEventBus.getInstance()
                .dispatchEvent(ActionHelperEvent(ActionHelperEvent.ActionHelperEventType.ACTION_ERROR), WebController::class.java.name)
    }

    companion object {
        const val REQUEST_WEB = 805
    }
}
