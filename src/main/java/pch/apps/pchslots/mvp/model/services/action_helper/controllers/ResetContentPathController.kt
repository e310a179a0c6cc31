/*
 * Resets the hosting presenter's content path and then disables the black mask through
 * ViewTransitionEventBus. Both execute overloads run the base step first and ignore the app load
 * manager beyond passing it up, as well as any Bundle.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import timber.log.Timber

/*This resets the presenter's content path and disables the black mask*/
class ResetContentPathController(mActivity: ActivityHandler, appPref: AppPref) :
    ActionControllerImpl(mActivity, appPref) {

    private fun _execute(action: Action, presenter: Presenter<*>) {
        Timber.d("ResetContentPathController loop: %s", false)
        // The action's isLoopContentPath flag is passed through as the second argument.
        presenter.performPathReset(false, action.isLoopContentPath)
        // The black mask is disabled only after the reset call returns, and the dispatch is tagged
        // with this class's name.
        ViewTransitionEventBus.getInstance()
            .dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, ResetContentPathController::class.java.getName())
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter)
    }

    override fun execute(
        action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle
    ) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter)
    }
}
