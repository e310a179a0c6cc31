/*
 * Handles sweeps actions. Only the name SweepsController-SweepsTokenBonus, compared without regard
 * to case, triggers a request for the award, with the action id as game id. Any other name closes
 * the progress dialog and advances the action path at once. The request runs on the io scheduler
 * and is observed on the main thread. Its observer either shows the token animation and logs a
 * CatchAll sweeps entry, or restores the activity on error. On success the action path resumes
 * only after the token animation finishes.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.SweepsResult
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment
import pch.apps.pchslots.utils.RxUtils
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

class SweepController(
    activityHandler: ActivityHandler,
    appPref: AppPref,
    private var mCompleteSweepsUseCase: CompleteSweepsUseCase,
    private var mLogService: LogService,
    private var mSessionService: SessionService
) : ActionControllerImpl(activityHandler, appPref) {
    /**
     * Requests the sweeps award for the game
     */
    private fun getCompletedSweeps(presenter: Presenter<*>, gameId: String) {
        // Observing on the main thread lets the observer below touch the dialog and views
        // directly. Subscription goes through RxUtils.smartSubscribeWithRetry with the presenter.
        val observable = mCompleteSweepsUseCase
            .complete(gameId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = processGameOver(presenter)
        RxUtils.smartSubscribeWithRetry(presenter, observable, observer)
    }

    /**
     * Return the observer for processing game results from sweeps award
     */
    private fun processGameOver(presenter: Presenter<*>): Observer<SweepsResult> {
        // A new observer is built per request and captures the presenter, so every outcome
        // advances that same presenter's action path.
        return object : Observer<SweepsResult> {
            override fun onCompleted() {
                Timber.d("onGameOver onCompleted")
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                Timber.d("onGameOver onError %s", e.message)
                // On failure the progress dialog opened in _execute is hidden and the action is
                // finished.
                val controllerActivity = mActivityHandler.controllerActivity
                // The type check skips the dialog and resume calls when the controller activity is
                // absent or of another type. The action path still advances with status 3 either
                // way.
                if (controllerActivity is MainActivity) {
                    controllerActivity.hideProgressDialog()
                    controllerActivity.resumeMainPresenter()
                }
                presenter.updateStatusAndExecuteActionPath(3)
            }

            override fun onNext(sweepsResult: SweepsResult) {
                Timber.d("Token Bonus Awarded=%s", sweepsResult.getAmount())
                // Example: an amount of 300 with a multiplier of 3 shows 100 tokens. The division
                // is integer, so 301 would also show 100.
                val amount = sweepsResult.getAmount().toInt()
                val activity = mActivityHandler.controllerActivity as MainActivity
                activity.hideProgressDialog()
                showTokens(
                    sweepsResult.getAllTimeTokens(),
                    amount / sweepsResult.getTokenMultiplier(),
                    sweepsResult.getTokenMultiplier(),
                    presenter
                )
                // After the award is shown, the cached user type supplies the action description
                // for the CatchAll_SweepsEntry log. An empty string stands in when there is no
                // current content path name.
                val observable = mSessionService
                    .getUserTypeCached()
                    .flatMapCompletable {
                        mLogService.onCatchAllSweeps(
                            "CatchAll_SweepsEntry", (presenter as Presenter<*>).getCurrentContentPathName()
                                ?: "", sweepsResult.getSweepCounter(), it.actionDesc
                        )
                    }
                    .toObservable<Any>()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // A logging failure is only recorded through Timber. The award flow has already
                // moved on to the animation by this point.
                RxUtils.smartSubscribeWithRetry(presenter, observable, Action1<Throwable> {
                    Timber.e(
                        it,
                        "error trying to log CatchAll Sweeps Entry"
                    )
                })
            }
        }
    }

    /**
     * Does nothing when there is no controller activity. Otherwise it disables the black mask
     * before the animation starts. resumeMainPresenter and status 3 run only in the animation's
     * onFinish callback.
     */
    fun showTokens(allTimeTokens: String, tokens: Int, multiplier: Int, presenter: Presenter<*>) {
        val controllerActivity = mActivityHandler.controllerActivity
        if (controllerActivity != null) {
            val mainActivity = controllerActivity as MainActivityI
            val args = Bundle()
            args.putInt("TOKENS", tokens)
            args.putInt("MULTIPLIER", multiplier)
            ViewTransitionEventBus.getInstance()
                .dispatchState(
                    ViewTransitionEventBus.BlackMaskState.DISABLE,
                    SweepController::class.java.simpleName
                )
            mainActivity.showTokenAwardedAnimation(
                allTimeTokens.toLong(),
                args,
                object : TokenAwardedFragment.AnimationListener {
                    override fun onFinish() {
                        controllerActivity.resumeMainPresenter()
                        presenter.updateStatusAndExecuteActionPath(3)
                    }
                })
        }
    }

    /**
     * The progress dialog is shown first so it covers the award request. The else branch hides it
     * again straight away because no request is made there.
     */
    fun _execute(action: Action, presenter: Presenter<*>) {
        try {
            val controllerActivity = mActivityHandler.controllerActivity
            if (controllerActivity is MainActivity) {
                controllerActivity.showProgressDialog()
            }

            if (action._actionName.equals("SweepsController-SweepsTokenBonus", ignoreCase = true)) {
                val gameId = action._id.toString()
                Timber.d("Game Id: %s", gameId)
                getCompletedSweeps(presenter, gameId)
            } else {
                if (controllerActivity is MainActivity) {
                    controllerActivity.hideProgressDialog()
                    controllerActivity.resumeMainPresenter()
                }
                presenter.updateStatusAndExecuteActionPath(3)
            }
        } catch (e: Exception) {
            // Exceptions here are only logged, and the action path is not advanced from this
            // catch.
            Timber.e(e, "Error - SweepsController")
        }
    }

    /**
     * The bundle is not read, so both overloads behave the same.
     */
    override fun execute(
        action: Action,
        presenter: Presenter<*>,
        appLoadManager: AppLoadManager,
        data: Bundle
    ) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter)
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter)
    }
}
