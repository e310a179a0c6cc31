/*
 * Handles actions routed to this controller. A processing-entry action launches
 * ProcessingAnimationActivity for a result, passing the action's name along. Any other action
 * hides the progress dialog and calls the presenter's updateStatusAndExecuteActionPath with status
 * 3. Both public execute overloads first run the base ActionControllerImpl three-argument execute,
 * then the shared private step. Any exception is logged, the dialog is hidden, an ACTION_ERROR
 * event is dispatched on ActionHelperEventBus, and status 3 is still passed on.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.content.Intent
import android.os.Bundle

import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.ProcessingAnimationActivity

import timber.log.Timber

class AnimationController(activityHandler: ActivityHandler, appPref: AppPref) : ActionControllerImpl(activityHandler, appPref) {
    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle) {
        // Calls the base three-argument form, so the data bundle is neither forwarded nor used.
        super.execute(action, presenter, appLoadManager)
        execute(action, presenter)
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        execute(action, presenter)
    }

    private fun execute(action: Action, presenter: Presenter<*>) {
        val currentActivity = mActivityHandler.controllerActivity
        try {
            // The match ignores case, so a name differing from the constant only in letter case
            // still starts the animation.
            if (action._actionName.equals(ACTION_PROCESSING_ENTRY, ignoreCase = true)) {
                val actionName: String = action._name
                val bundle = Bundle()
                // The launched activity reads the action's _name from the extras under the key
                // actionName.
                bundle.putString("actionName", actionName)

                val intent = Intent(mActivityHandler.activity, ProcessingAnimationActivity::class.java)
                intent.putExtras(bundle)
                val theActivity = mActivityHandler?.activity
                // With no activity, nothing is launched and no status is set, so the path waits.
                if (theActivity != null) {
                    // The result comes back to this activity's onActivityResult under request code
                    // 809.
                    theActivity.startActivityForResult(intent, 809)
                }
            } else {
                // The controller activity may be null, in which case no dialog is hidden.
                currentActivity?.hideProgressDialog()
                presenter.updateStatusAndExecuteActionPath(3)
            }
        } catch (e: Exception) {
            // Logs the stack trace array, or an empty string if it is null.
            Timber.e(e, "Error: %s", if (e.stackTrace != null) e.stackTrace else "")
            currentActivity?.hideProgressDialog()
            ActionHelperEventBus.getInstance().dispatchEvent(ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR), AnimationController::class.java.name)
            // The error path applies the same status 3 as the non-processing branch after the
            // error event has been sent.
            presenter.updateStatusAndExecuteActionPath(3)
        }
    }

    companion object {
        /**
         * Compared against action._actionName to choose the animation branch.
         */
        const val ACTION_PROCESSING_ENTRY = "AnimationController-ProcessingEntry"
    }
}
