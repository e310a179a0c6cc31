/*
 * Declares the operations for running content paths and their actions: starting, resetting,
 * chaining and re-running paths, reading and setting path, mission and action statuses, and
 * tracking the current content path and action. Many calls take a nullable Presenter<*>, and some
 * take an AppLoadManager to look content up instead. Status reads come back as rx Observables of
 * Int rather than plain values. ActionHelperEventListener gives every callback an empty default
 * body, so implementers override only the events they care about.
 */
package pch.apps.pchslots.mvp.model.services.action_helper

import android.os.Bundle

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content

import rx.Observable

interface ActionPathHelper {
    fun loopContentPathAndContinueWithContentPath(justContent: Boolean, presenter: Presenter<*>?)

    fun reExecuteLastAction(
        skipAnimation: Bundle?,
        presenter: Presenter<*>?,
        appLoadManager: AppLoadManager?
    )

    fun performPathAction(
        pathName: String?,
        presenter: Presenter<*>?,
        omitStatusCheck: Boolean,
        skipAnimation: Boolean
    )

    fun performPathAction(
        pathName: String?,
        loopBack: Int?,
        presenter: Presenter<*>?
    )

    fun performPathAction(
        presenter: Presenter<*>?,
        omitStatusCheck: Boolean,
        skipAnimation: Boolean
    )

    fun performPathReset(
        presenter: Presenter<*>?,
        finishActivity: Boolean,
        loopContentPath: Boolean
    )

    fun performPathAndChainAction(
        pathName: String?,
        chain: String?,
        presenter: Presenter<*>?,
        omitStatusCheck: Boolean,
        skipAnimation: Boolean
    )

    fun getPathStatus(pathCode: String?): Observable<Int>
    /**
     * Unlike getPathStatus, the returned Observable is itself nullable, so callers must check it
     * before subscribing.
     */
    fun getMissionStatus(missionIds: List<String?>?, pathType: String?): Observable<Int>?
    fun checkPromoPathStatus(pathCode: String?, presenter: Presenter<*>?)
    fun setPathStatus(pathCode: String?, newStatus: Int, presenter: Presenter<*>?)
    /**
     * Same update as the Presenter overload, for callers that hold only an AppLoadManager.
     */
    fun setPathStatus(pathCode: String?, newStatus: Int, appLoadManager: AppLoadManager?)
    fun updateStatusAndExecuteActionPath(newStatus: Int, presenter: Presenter<*>?)
    /**
     * Variant that names the path explicitly instead of relying on the current one.
     */
    fun updateStatusAndExecuteActionPath(
        newStatus: Int,
        pathCode: String?,
        presenter: Presenter<*>?
    )

    fun performSingleAction(action: Action?, presenter: Presenter<*>?)
    fun setActionStatus(newStatus: Int, presenter: Presenter<*>?)
    fun getCurrentContentPath(appLoadManager: AppLoadManager?): Content?
    fun getCurrentContentPathName(): String?
    fun setCurrentContentPathName(path: String?)
    fun clearCurrenContentPath()
    fun executeActionWithParams(
        actionName: String?,
        fieldName: String?,
        parameters: Bundle?,
        presenter: Presenter<*>?
    )

    fun getContent(contentName: String?, appLoadManager: AppLoadManager?): Content?
    fun setCurrentAction(action: Action?)
    fun getCurrentAction(): Action?
    interface ActionHelperEventListener {
        fun afterActionResult(pathName: String) {}
        fun afterErrorOnActionExecution() {}
        fun afterBackOnActionExecution() {}
        fun afterActionGamePlayedAlready() {}
    }

    companion object {
        const val TAG = "ACTION_HELPER_EXECUTION"
    }
}
