package pch.apps.pchslots.mvp.presenter.base

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWithAppLoadRequest
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import retrofit2.HttpException
import timber.log.Timber

/**
 * The action path calls here all go to the ActionPathHelper, passing the presenter returned by
 * getPresenter.
 */
abstract class PresenterImpl<T : View>(pathInterface: ActionPathHelper) : Presenter<T> {
    @JvmField
    var view: T? = null
    /**
     * Returns the instance of the action path helper
     */
    var actionPathHelper = pathInterface

    override fun attachView(view: T) {
        // A second attach keeps the first view and only logs. removeView must run before a
        // different view can be attached.
        if (this.view == null) {
            this.view = view
        } else {
            Timber.w("Tried attaching an already attached view! ( ${this.javaClass.simpleName})")
        }
    }

    override fun setActionStatus(status: Int) {
        actionPathHelper.setActionStatus(status, getPresenter())
    }

    override fun executeActionPath(actionPath: String?) {
        Timber.d("Tile executeActionPath %s", actionPath)
        // Null or empty paths are skipped. A non-empty path runs without finishing the activity or
        // triggering registration.
        if (actionPath != null && !actionPath.equals("", ignoreCase = true))
            actionPathHelper.performPathAction(actionPath, getPresenter(), false, false)
    }

    override fun getAction() = actionPathHelper.getCurrentAction()

    override fun updateStatusAndExecuteActionPath(status: Int) {
        actionPathHelper.updateStatusAndExecuteActionPath(status, getPresenter())
    }

    /**
     * Unsets the already set view
     */
    fun removeView() {
        // Removing an already removed view only logs, so repeated calls leave view null.
        if (view != null) {
            view = null
        } else {
            Timber.w("Tried to remove an already detached view! (${this.javaClass.simpleName})")
        }
    }

    fun isViewAttached(): Boolean {
        return view != null
    }

    /**
     * Checks for any network related errors regardless of base exception class since the exception we
     * get might be wrapped
     */
    fun isNetworkError(throwable: Throwable): Boolean {
        // If the exception itself is one of the following, then it is a network error
        if (throwable is HttpException
            || throwable is UnknownHostException
            || throwable is SocketTimeoutException
            || throwable is ConnectException) {
            return true
        }

        // Only one level of cause is checked. A network exception wrapped twice is not matched by
        // type here.
        val causeException = throwable.cause
        // Check the wrapped cause exception as well
        if (causeException != null) {
            if (causeException is HttpException
                || causeException is UnknownHostException
                || causeException is SocketTimeoutException
                || causeException is ConnectException) {
                return true
            }
        }

        // Finally, check if it is a handled error
        return isHandledError(throwable) || throwable is RxErrorWithAppLoadRequest
    }

    /**
     * Hook for subclasses to treat their own exception types as network errors. The base version
     * matches nothing, leaving only the type checks and RxErrorWithAppLoadRequest.
     */
    open fun isHandledError(ex: Throwable): Boolean {
        return false
    }

    override fun setCurrentAction(action: Action) {
        actionPathHelper.setCurrentAction(action)
    }

    override fun getCurrentContentPathName() = actionPathHelper.getCurrentContentPathName() ?: ""

    override fun performPathReset(finishActivity: Boolean, triggerRegistration: Boolean) {
        actionPathHelper.performPathReset(getPresenter(), finishActivity, triggerRegistration)
    }

    // The presenter handed to the action path helper
    abstract fun getPresenter(): Presenter<T>
}
