/*
 * Moves the UI to the slot machine screen by calling MainActivity.navigateTo with fixed navigation
 * arguments. The plain overload navigates with no extras, while the Bundle overload forwards its
 * data as the navigation bundle.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.MainActivity

class SlotsController(mActivityHandler: ActivityHandler, mAppPref: AppPref) :
    ActionControllerImpl(mActivityHandler, mAppPref) {
    private fun _execute(bundle: Bundle? = null) {
        // Requires the handler's current activity to be a MainActivity. A null or different
        // activity makes this cast throw.
        val mainActivity = mActivityHandler.activity as MainActivity
        mainActivity.navigateTo(
            R.id.navSlotMachine,
            "HOME",
            "SLOT_MACHINE",
            true, bundle
        )
    }

    override fun execute(
        action: Action,
        presenter: Presenter<*>,
        appLoadManager: AppLoadManager
    ) {
        super.execute(action, presenter, appLoadManager)
        _execute()
    }

    override fun execute(
        action: Action,
        presenter: Presenter<*>,
        appLoadManager: AppLoadManager,
        data: Bundle
    ) {
        super.execute(action, presenter, appLoadManager)
        _execute(data)
    }
}
