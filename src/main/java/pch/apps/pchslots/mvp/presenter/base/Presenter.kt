package pch.apps.pchslots.mvp.presenter.base

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

/**
 * T is contravariant, so a presenter for a general View type can be used where a presenter for a
 * more specific view is expected.
 */
interface Presenter <in T: View> {
    /**
     * Attaches the given view to this presenter
     *
     * @param view the view to attach to this presenter
     */
    fun attachView(view: T)

    /**
     * A call to unset any view associated with this presenter
     */
    fun detachView()

    /**
     * Sets the status of the current action
     *
     * @param status the status for the action
     */
    fun setActionStatus(status: Int)

    /**
     * Tells the presenter to run the given action path
     *
     * @param actionPath the path to run
     */
    fun executeActionPath(actionPath: String?)

    /**
     * Kills all subscriptions currently held by the presenter
     */
    fun unsubscribeAll()

    /**
     * Getter for the presenters current action
     *
     * @return the currently executing action for the presenter
     */
    fun getAction(): Action?

    /**
     * Used to update the status and run action path of the previous action
     * @param previousActionStatus the status
     */
    fun updateStatusAndExecuteActionPath(previousActionStatus: Int)

    /**
     * Restores the presenter for the given action type
     * @param actionType the action type to set
     */
    fun onRestoreState(actionType: Int)

    /**
     * Sets the current action for the presenter
     *
     * @param action the action to set
     */
    fun setCurrentAction(action: Action)

    /**
     * Simple accessor method to get the name of the current content path
     *
     * @return a string for the content path name, empty while no path runs
     */
    fun getCurrentContentPathName(): String

    /**
     * Resets the current action path
     */
    fun performPathReset(finishActivity: Boolean, triggerRegistration: Boolean)
}
