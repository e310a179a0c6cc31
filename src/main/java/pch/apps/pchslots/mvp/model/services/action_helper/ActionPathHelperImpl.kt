package pch.apps.pchslots.mvp.model.services.action_helper

import android.os.Bundle
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactory
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content
import pch.apps.pchsweeps.mvp.domain.exception.ActionMissingException
import pch.apps.pchsweeps.mvp.domain.exception.ContentPathMissingException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * The content-path engine. A content path of the app load is a list of actions; each action names
 * the controller that runs it. Statuses, of actions and of paths: 1 new, 2 in progress, 3 done (a
 * done path does not start again), 4 finished but can be played again. Running a path runs its
 * first action of status 1, 2 or 4 through its controller; when the action's screen or dialog is
 * over, the presenter reports the action's new status (updateStatusAndExecuteActionPath) and the
 * path goes on with the next such action after it. With none left the path is done: it takes status 4 when
 * an action can still be played again, else 3, and CONTENT_PATH_DONE is posted (then the path
 * chained to it, if any, runs). Missing paths or actions and controller names with no controller
 * post ACTION_ERROR. Statuses change here only; the next app load brings the server's.
 *
 * The path and action being run are shared by every helper (one is made per screen), since a path
 * started on one screen goes on from another.
 */
class ActionPathHelperImpl(
    private val mAppDataService: AppDataService,
    private val mActionControllerFactory: ActionControllerFactory
) : ActionPathHelper {

    /**
     * With justContent false every action becomes new first. Either way the path's first action
     * runs whatever its status is, not just the first playable one.
     */
    override fun loopContentPathAndContinueWithContentPath(justContent: Boolean, presenter: Presenter<*>?) {
        val pathName = currentContentPathName ?: return onMissingPath(null)
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(pathName) ?: return@withAppLoadManager onMissingPath(pathName)
            if (!justContent) {
                content._actions?.forEach { it._status = STATUS_NEW }
            }
            content._status = STATUS_IN_PROGRESS
            // A path with no actions finishes at once: it takes status 3 and CONTENT_PATH_DONE is
            // posted.
            val first = content._actions?.firstOrNull() ?: return@withAppLoadManager finishPath(content, presenter)
            execute(first, presenter, appLoadManager, null)
        }
    }

    /**
     * The manager passed in is used before the last one read. With no action being run, or no
     * manager at all, ACTION_ERROR is posted instead.
     */
    override fun reExecuteLastAction(skipAnimation: Bundle?, presenter: Presenter<*>?, appLoadManager: AppLoadManager?) {
        val action = currentAction
        val manager = appLoadManager ?: lastAppLoadManager
        if (action == null || manager == null) {
            Timber.tag(ActionPathHelper.TAG).e("There is no action to execute again")
            dispatch(ActionHelperEventType.ACTION_ERROR, currentContentPathName ?: "")
            return
        }
        // A non-null skipAnimation goes to the controller as its parameters, so the four-argument
        // execute runs.
        execute(action, presenter, manager, skipAnimation)
    }

    /**
     * Runs the named path from its next action; omitStatusCheck starts it even when it is done,
     * skipAnimation leaves the black mask off while the app load is read.
     */
    override fun performPathAction(pathName: String?, presenter: Presenter<*>?, omitStatusCheck: Boolean, skipAnimation: Boolean) {
        // A null or empty name posts ACTION_ERROR before the mask is raised.
        if (pathName.isNullOrEmpty()) {
            return onMissingPath(pathName)
        }
        // The mask goes up before the app load is read. The branches below that run no action
        // lower it again.
        if (!skipAnimation) {
            ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.ENABLE, ActionPathHelper.TAG)
        }
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(pathName) ?: return@withAppLoadManager onMissingPath(pathName)
            // The current name changes only once the path is found, so a missing path leaves the
            // previous one current.
            currentContentPathName = pathName
            // Only status 3 blocks the path; a replayable path (4) runs again.
            if (!omitStatusCheck && content._status == STATUS_DONE) {
                Timber.tag(ActionPathHelper.TAG).d("Content path %s is done already", pathName)
                disableMask()
                dispatch(ActionHelperEventType.ACTION_ALREADY_PLAYED, pathName)
            } else {
                continuePath(content, presenter, appLoadManager)
            }
        }
    }

    /**
     * Runs the named path again from the action at position loopBack, whose actions after it
     * become new; without loopBack it runs from its next action.
     */
    override fun performPathAction(pathName: String?, loopBack: Int?, presenter: Presenter<*>?) {
        if (loopBack == null) {
            return performPathAction(pathName, presenter, false, false)
        }
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(pathName) ?: return@withAppLoadManager onMissingPath(pathName)
            // Example: with loopBack 2, actions 2, 3, … become new and the run goes on after
            // action 1, that is from action 2. With loopBack 0, getOrNull(-1) is null and the run
            // starts from the first playable action.
            content._actions?.forEachIndexed { index, action -> if (index >= loopBack) action._status = STATUS_NEW }
            content._status = STATUS_IN_PROGRESS
            currentContentPathName = pathName
            // Unlike the other overload, this one always raises the mask.
            ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.ENABLE, ActionPathHelper.TAG)
            continuePath(content, presenter, appLoadManager, content._actions?.getOrNull(loopBack - 1))
        }
    }

    /**
     * Goes on with the path being run.
     */
    override fun performPathAction(presenter: Presenter<*>?, omitStatusCheck: Boolean, skipAnimation: Boolean) {
        performPathAction(currentContentPathName, presenter, omitStatusCheck, skipAnimation)
    }

    /**
     * Makes every action of the path being run new again (CP_RESET); finishActivity asks the
     * screens to go back (BACK), loopContentPath runs the path again from its start.
     */
    override fun performPathReset(presenter: Presenter<*>?, finishActivity: Boolean, loopContentPath: Boolean) {
        val pathName = currentContentPathName ?: return onMissingPath(null)
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(pathName) ?: return@withAppLoadManager onMissingPath(pathName)
            content._actions?.forEach { it._status = STATUS_NEW }
            content._status = STATUS_NEW
            // Clearing the action makes a later reExecuteLastAction post ACTION_ERROR instead of
            // replaying an action of the reset path.
            currentAction = null
            dispatch(ActionHelperEventType.CP_RESET, pathName)
            if (finishActivity) {
                dispatch(ActionHelperEventType.BACK, pathName)
            }
            if (loopContentPath) {
                // Every status is new by now. No mask is raised here, so the mask stays as it
                // already is.
                performPathAction(pathName, presenter, true, true)
            } else {
                disableMask()
            }
        }
    }

    /**
     * Runs the path and, once it is done, the chained one.
     */
    override fun performPathAndChainAction(pathName: String?, chain: String?, presenter: Presenter<*>?, omitStatusCheck: Boolean, skipAnimation: Boolean) {
        // Without both names no chain is kept, and the path runs on its own.
        if (pathName.isNullOrEmpty() || chain.isNullOrEmpty()) {
            return performPathAction(pathName, presenter, omitStatusCheck, skipAnimation)
        }
        // The chain is stored before the path starts, so finishPath can find it. If storing fails,
        // the path still runs, only unchained.
        mAppDataService.storeContentPathProperty(AppDataService.ContentPathProperties.CHAINED_CONTENTPATH, pathName, chain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ performPathAction(pathName, presenter, omitStatusCheck, skipAnimation) }) { error ->
                    Timber.tag(ActionPathHelper.TAG).e(error, "The chain of %s could not be kept", pathName)
                    performPathAction(pathName, presenter, omitStatusCheck, skipAnimation)
                }
    }

    /**
     * Emits once. An unknown path ends the stream with ContentPathMissingException.
     */
    override fun getPathStatus(pathCode: String?): Observable<Int> =
            mAppDataService.getAppLoadManager(false, false).first().map { appLoadManager ->
                appLoadManager.mapContent?.get(pathCode)?._status ?: throw ContentPathMissingException(pathCode ?: "")
            }

    /**
     * How many of the missions (content paths, of the given type when one is given) are finished.
     */
    override fun getMissionStatus(missionIds: List<String?>?, pathType: String?): Observable<Int>? =
            mAppDataService.getAppLoadManager(false, false).first().map { appLoadManager ->
                missionIds.orEmpty()
                        .mapNotNull { appLoadManager.mapContent?.get(it) }
                        .filter { pathType == null || pathType.equals(it._pch_app_content_path_type, ignoreCase = true) }
                        .count { it._status == STATUS_DONE || it._status == STATUS_REPLAYABLE }
            }

    /**
     * A promotion's path runs unless it is done; a done one posts ACTION_ALREADY_PLAYED.
     */
    override fun checkPromoPathStatus(pathCode: String?, presenter: Presenter<*>?) {
        performPathAction(pathCode, presenter, false, false)
    }

    override fun setPathStatus(pathCode: String?, newStatus: Int, presenter: Presenter<*>?) {
        withAppLoadManager { setPathStatus(pathCode, newStatus, it) }
    }

    /**
     * Changes only the path's status, not its actions. With no app load read yet, or an unknown
     * path, nothing changes.
     */
    override fun setPathStatus(pathCode: String?, newStatus: Int, appLoadManager: AppLoadManager?) {
        (appLoadManager ?: lastAppLoadManager)?.mapContent?.get(pathCode)?._status = newStatus
    }

    /**
     * The action being run ends with this status, and its path goes on.
     */
    override fun updateStatusAndExecuteActionPath(newStatus: Int, presenter: Presenter<*>?) {
        updateStatusAndExecuteActionPath(newStatus, currentContentPathName, presenter)
    }

    override fun updateStatusAndExecuteActionPath(newStatus: Int, pathCode: String?, presenter: Presenter<*>?) {
        val finished = currentAction
        // The status is written before the path is looked up, so it holds even when the path turns
        // out to be missing.
        finished?._status = newStatus
        if (pathCode.isNullOrEmpty()) {
            // a single action, run outside a path, is over
            currentAction = null
            disableMask()
            return
        }
        currentContentPathName = pathCode
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(pathCode) ?: return@withAppLoadManager onMissingPath(pathCode)
            // With no current action, or one that is not in this path, the path goes on from its
            // start.
            continuePath(content, presenter, appLoadManager, finished)
        }
    }

    /**
     * Runs one action on its own, outside any path (e.g. a menu link).
     */
    override fun performSingleAction(action: Action?, presenter: Presenter<*>?) {
        if (action == null) {
            return dispatch(ActionHelperEventType.ACTION_ERROR, "")
        }
        // With no current path, execute changes no path status, and the presenter's report ends
        // with this action alone.
        currentContentPathName = null
        withAppLoadManager { execute(action, presenter, it, null) }
    }

    /**
     * Only records the status; the path does not go on.
     */
    override fun setActionStatus(newStatus: Int, presenter: Presenter<*>?) {
        currentAction?._status = newStatus
    }

    override fun getCurrentContentPath(appLoadManager: AppLoadManager?): Content? =
            getContent(currentContentPathName, appLoadManager)

    override fun getCurrentContentPathName(): String? = currentContentPathName

    override fun setCurrentContentPathName(path: String?) {
        currentContentPathName = path
    }

    override fun clearCurrenContentPath() {
        currentContentPathName = null
        currentAction = null
    }

    /**
     * Runs the named action of the named path (fieldName) with the parameters.
     */
    override fun executeActionWithParams(actionName: String?, fieldName: String?, parameters: Bundle?, presenter: Presenter<*>?) {
        withAppLoadManager { appLoadManager ->
            val content = appLoadManager.mapContent?.get(fieldName) ?: return@withAppLoadManager onMissingPath(fieldName)
            // Only the first action with this name can be reached by name.
            val action = content._actions?.firstOrNull { it._name == actionName }
            if (action == null) {
                Timber.tag(ActionPathHelper.TAG).e(ActionMissingException(content._name, actionName ?: ""))
                return@withAppLoadManager dispatch(ActionHelperEventType.ACTION_ERROR, content._name)
            }
            currentContentPathName = content._name
            execute(action, presenter, appLoadManager, parameters)
        }
    }

    override fun getContent(contentName: String?, appLoadManager: AppLoadManager?): Content? =
            (appLoadManager ?: lastAppLoadManager)?.mapContent?.get(contentName)

    override fun setCurrentAction(action: Action?) {
        currentAction = action
    }

    override fun getCurrentAction(): Action? = currentAction

    /**
     * Runs the path's first playable action after the one that just ended (from the start when
     * none did, or it is not in this path).
     */
    private fun continuePath(content: Content, presenter: Presenter<*>?, appLoadManager: AppLoadManager, after: Action? = null) {
        val actions = content._actions.orEmpty()
        // Example: with ids [a, b, c] and after = b, from is 2. An id that is not found gives -1 +
        // 1 = 0.
        val from = if (after == null) 0 else actions.indexOfFirst { it._id == after._id } + 1
        // Actions with status 3 are skipped; those with status 4 run again.
        val next = actions.drop(from).firstOrNull { isPlayable(it._status) }
        if (next == null) {
            finishPath(content, presenter)
        } else {
            execute(next, presenter, appLoadManager, null)
        }
    }

    /**
     * Hands the action to the controller its name registers; an action starts (status 2) when it
     * is run, and so does its path.
     */
    private fun execute(action: Action, presenter: Presenter<*>?, appLoadManager: AppLoadManager, params: Bundle?) {
        val controller = mActionControllerFactory.setupController(action._actionController)
        // A missing controller or presenter is caught before any status changes.
        if (controller == null || presenter == null) {
            Timber.tag(ActionPathHelper.TAG).e("No controller for %s (%s) or no presenter", action._actionController, action._actionName)
            disableMask()
            return dispatch(ActionHelperEventType.ACTION_ERROR, currentContentPathName ?: "")
        }
        // The action is set before the controller runs, so a report made during execute finds it.
        currentAction = action
        if (action._status == STATUS_NEW) {
            action._status = STATUS_IN_PROGRESS
        }
        // This is the path of the current name, not the path that holds the action; a single
        // action has none.
        getContent(currentContentPathName, appLoadManager)?.let { if (it._status == STATUS_NEW) it._status = STATUS_IN_PROGRESS }
        // Only exceptions thrown while execute runs are caught here. The action keeps status 2.
        try {
            if (params == null) {
                controller.execute(action, presenter, appLoadManager)
            } else {
                controller.execute(action, presenter, appLoadManager, params)
            }
        } catch (e: Exception) {
            Timber.tag(ActionPathHelper.TAG).e(e, "Action %s failed", action._actionName)
            disableMask()
            dispatch(ActionHelperEventType.ACTION_ERROR, currentContentPathName ?: "")
        }
    }

    private fun finishPath(content: Content, presenter: Presenter<*>?) {
        // Example: actions [3, 4, 3] give the path status 4; [3, 3] and an empty list give 3.
        content._status = if (content._actions.orEmpty().any { it._status == STATUS_REPLAYABLE }) STATUS_REPLAYABLE else STATUS_DONE
        currentAction = null
        disableMask()
        // CONTENT_PATH_DONE is posted before the chain is read, so listeners hear of the finished
        // path first.
        dispatch(ActionHelperEventType.CONTENT_PATH_DONE, content._name)
        // Popping removes the chain, so a chained path runs once. It runs with the status check
        // and without the mask.
        mAppDataService.popContentPathProperty(AppDataService.ContentPathProperties.CHAINED_CONTENTPATH, content._name)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ property ->
                    val chain = property.value as? String
                    if (!chain.isNullOrEmpty()) {
                        performPathAction(chain, presenter, false, true)
                    }
                }) { Timber.tag(ActionPathHelper.TAG).d("No path chained to %s", content._name) }
    }

    private fun onMissingPath(pathName: String?) {
        Timber.tag(ActionPathHelper.TAG).e(ContentPathMissingException(pathName ?: ""))
        disableMask()
        dispatch(ActionHelperEventType.ACTION_ERROR, pathName ?: "")
    }

    /**
     * Each read keeps its app load for the fallbacks that take no manager. first() runs the block
     * once, on the main thread, even if more loads follow.
     */
    private fun withAppLoadManager(block: (AppLoadManager) -> Unit) {
        mAppDataService.getAppLoadManager(false, false)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ appLoadManager ->
                    lastAppLoadManager = appLoadManager
                    block(appLoadManager)
                }) { error ->
                    Timber.tag(ActionPathHelper.TAG).e(error, "The app load could not be read")
                    disableMask()
                    dispatch(ActionHelperEventType.ACTION_ERROR, currentContentPathName ?: "")
                }
    }

    private fun disableMask() {
        ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, ActionPathHelper.TAG)
    }

    private fun dispatch(type: ActionHelperEventType, pathName: String) {
        ActionHelperEventBus.getInstance().dispatchEvent(ActionHelperEvent(type, pathName, ""), ActionPathHelper.TAG)
    }

    companion object {
        const val STATUS_NEW = 1
        const val STATUS_IN_PROGRESS = 2
        const val STATUS_DONE = 3
        const val STATUS_REPLAYABLE = 4

        /**
         * These live in the companion object, so every helper instance shares the same path,
         * action and app load.
         */
        @Volatile
        private var currentContentPathName: String? = null
        @Volatile
        private var currentAction: Action? = null
        @Volatile
        private var lastAppLoadManager: AppLoadManager? = null

        private fun isPlayable(status: Int) = status == STATUS_NEW || status == STATUS_IN_PROGRESS || status == STATUS_REPLAYABLE

        /**
         * A new app load brings new action objects: the action being run is looked up again, by
         * its id, in the new load's copy of its path.
         */
        @JvmStatic
        fun resetCurrentAction(appLoadManager: AppLoadManager) {
            lastAppLoadManager = appLoadManager
            val action = currentAction ?: return
            // If the path or the id is not in the new load, no action is current, and
            // reExecuteLastAction then posts ACTION_ERROR.
            currentAction = appLoadManager.mapContent?.get(currentContentPathName)?._actions?.firstOrNull { it._id == action._id }
        }
    }
}
