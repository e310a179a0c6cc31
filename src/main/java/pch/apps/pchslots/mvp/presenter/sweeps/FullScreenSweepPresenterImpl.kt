/*
 * Loads a base URL and the user's first name together, then hands them to the full-screen sweep
 * view, or shows a general error dialog if loading fails. initData first turns the black mask off.
 * It then zips the app-load result with the first name on an IO thread and delivers the pair on
 * the main thread through the inherited subscribeWithCallbacks. Holder carries the pair from the
 * zip to the view.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.sweeps.FullScreenSweepView
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.schedulers.Schedulers

import timber.log.Timber

class FullScreenSweepPresenterImpl(pathInterface : ActionPathHelper,
                                   private val mAppDataService : AppDataService,
                                   private val mSessionService : SessionService)
    : RX1PresenterImpl<FullScreenSweepView>(pathInterface), FullScreenSweepPresenter {

    override fun initData() {

        ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, FullScreenSweepPresenterImpl::class.java.name)

        // Zip emits only once both sources have produced a value. An error in either source,
        // including a null baseUrl failing the !! check, goes to the error action instead.
        val observable = Observable.zip(
                mAppDataService.getAppLoadManager(false, false).map({ it.baseUrl!! }),
                mSessionService.getUserFirstName().toObservable(),
                Func2<String, String, Holder> { baseUrl, firstName -> Holder(baseUrl, firstName) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(observable, Action1 {
            it.let {
                view?.showMessage(it.firstName, it.baseUrl)
            }
        }, Action1 {
            Timber.e(it, "Error fetching data" )
            view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
        })
    }

    /**
     * Holds the base URL and first name passed to the view
     */
    data class Holder(val baseUrl : String, val firstName : String)

}
