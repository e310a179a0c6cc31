/*
 * Handles subscreen navigation actions. The action name is split on hyphens, and its second token
 * chooses one of three outcomes: refresh the presenter, return home, or open a full-screen sweep
 * whose arguments come from the current content. Both execute overloads run the base controller's
 * execute first and then call _execute; the bundle overload also reads two flags. Any exception
 * during routing is logged, and it is reported as an ACTION_ERROR on the action helper event bus
 * when the activity is a MainActivityI.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.MainActivityI
import timber.log.Timber

class SubscreenController(activity: ActivityHandler, appPref: AppPref) : ActionControllerImpl(activity, appPref) {
    /**
     * Holds the action most recently passed to _execute. Each call overwrites it, and the
     * full-screen sweep arguments carry this value.
     */
    var mAction: Action? = null

    private fun _execute(action: Action, mainPresenter: Presenter<*>, appLoadManager: AppLoadManager,
                         forceExecution: Boolean, specialEvent: Boolean) {
        mAction = action

        val controllerActivity = mActivityHandler.controllerActivity
        // Null when the activity is not a MainActivityI. Both the FSSweeps branch and the error
        // dispatch require it.
        val mainActivity = mActivityHandler.activity as? MainActivityI

        try {
            // For example, "Subscreen-FSSweeps" yields two tokens. dropLastWhile strips trailing
            // empties, so "Subscreen-" yields one token, and an empty name yields none, which
            // makes tokens[1] throw into the catch below.
            val tokens = mAction!!._actionName.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A name without a second segment cannot pick a subscreen. The main presenter is
            // resumed and the action path is advanced with status 3 instead.
            if (tokens.count() == 1) {
                Timber.e("Action Name Split resulted in a single token. Please check the Action Name and try again.")
                controllerActivity?.resumeMainPresenter()
                mainPresenter.updateStatusAndExecuteActionPath(3)
                return
            }

            // An unmatched subscreen name falls through every branch and does nothing;
            // updateStatusAndExecuteActionPath is not called on that path.
            val subscreenName = tokens[1]
            if (subscreenName.equals("ADPREFERENCES", ignoreCase = true)) {
                controllerActivity?.refreshPresenter()
            } else if (subscreenName.equals("HOME", ignoreCase = true)) {
                controllerActivity?.returnToHome()
            } else if (subscreenName.equals("FSSweeps", ignoreCase = true) && mainActivity != null) {
                // Content is looked up by the presenter's current content path name. A null map or
                // a missing entry throws on !! and lands in the catch.
                val mapContent = appLoadManager.mapContent!!
                val content = mapContent[mainPresenter.getCurrentContentPathName()]
                val args = Bundle()
                // Content with status 3 gives null here and the !! throws into the catch; any
                // other status uses its sweepRules as the black bar text.
                val blackBarText = (if (content!!._status == 3) null else content.sweepRules)!!
                args.putParcelable("full_screen_sweep_action", mAction)
                args.putString("black_bar_status", blackBarText)
                mainActivity.showFullScreenSweep(args)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (mainActivity != null) {
                ActionHelperEventBus.getInstance()
                    .dispatchEvent(
                        ActionHelperEvent(ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                        SubscreenController::class.java.name
                    )
            }
            Timber.e("Error occurred in SubscreenController: %s", e.toString())
        }
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter, appLoadManager, false, false)
    }

    /**
     * Both flags default to false when absent, which matches what the overload without a bundle
     * passes.
     */
    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle) {
        super.execute(action, presenter, appLoadManager)
        _execute(
            action,
            presenter,
            appLoadManager,
            data.getBoolean("EXECUTE_PARAM_FORCE_EXECUTION", false),
            data.getBoolean("EXECUTE_PARAM_SPECIAL_EVENT", false)
        )
    }
}
