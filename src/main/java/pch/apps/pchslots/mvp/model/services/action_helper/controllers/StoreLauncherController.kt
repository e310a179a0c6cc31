/*
 * Opens the app-store listing for the app named by the action. Both public execute overloads run
 * the base step and then the private execute, which ignores the presenter, the load manager and
 * any bundle.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

class StoreLauncherController(mActivityHandler: ActivityHandler, mAppPref: AppPref) :
    ActionControllerImpl(mActivityHandler, mAppPref) {

    companion object {
        const val STORE_URL_PREFIX: String = "market://details?id="
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    override fun execute(
        action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, bundle: Bundle?
    ) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    private fun execute(action: Action) {
        val storeId = action.appIdAndroid
        val storeIntent = Intent(Intent.ACTION_VIEW)
        // No escaping or check on the id is done. It is appended directly to the prefix.
        storeIntent.data = Uri.parse(STORE_URL_PREFIX + storeId)


        val controllerActivity = mActivityHandler.activity
        // Nothing is launched when no activity is attached. The request code is fixed, so any
        // result comes back to that activity tagged with it.
        controllerActivity?.startActivityForResult(storeIntent, 815)
    }
}
