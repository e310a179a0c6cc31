/*
 * Turns an action into a permission request on the controller activity. Both execute overloads run
 * the base execute and then delegate to the private single-argument execute, ignoring the bundle.
 * Nothing is requested when there is no controller activity.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

class UserRegLevelController(activityHandler: ActivityHandler, appPref: AppPref) :
    ActionControllerImpl(activityHandler, appPref) {
    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    override fun execute(
        action: Action,
        presenter: Presenter<*>,
        appLoadManager: AppLoadManager,
        data: Bundle
    ) {
        super.execute(action, presenter, appLoadManager)
        execute(action)
    }

    private fun execute(action: Action) {
        // UserTypePermission.fromAction maps the action's userTypePermission value. GUEST is used
        // whenever that mapping returns null.
        val permission = UserTypePermission.fromAction(action.userTypePermission) ?: UserTypePermission.GUEST
        mActivityHandler.controllerActivity?.onPermissionRequired(permission)
    }
}
