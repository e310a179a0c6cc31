/*
 * Forwards the unrecognized screen's begin and sign-in taps to the attached view, and logs the
 * guest user type on each resume. The logging goes through the retrying subscription of the base
 * presenter.
 */
package pch.apps.pchslots.mvp.presenter.unrecognized

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.unrecognized.UnrecognizedView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import hu.akarnokd.rxjava.interop.RxJavaInterop

class UnrecognizedPresenterImpl(pathInterface: ActionPathHelper, private val logService: LogService) : Rx2PresenterImpl<UnrecognizedView>(pathInterface), UnrecognizedPresenter {

    /**
     * If no view is attached, the tap is dropped.
     */
    override fun onBeginClicked() {
        view?.requestBegin()
    }

    override fun onSignInClicked() {
        view?.requestSignIn()
    }

    /**
     * Runs on every resume, so the guest type is logged again each time the screen returns. The
     * log call runs on the I/O scheduler, and its result is observed on the main thread.
     */
    override fun onResume() {
        val completable = logService.onUserTypeLoaded(UserTypePermission.GUEST, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The log call is an RxJava 1 completable; the retry subscription expects RxJava 2
        subscribeCompletableWithRetryOnError(RxJavaInterop.toV2Completable(completable))
    }

}
