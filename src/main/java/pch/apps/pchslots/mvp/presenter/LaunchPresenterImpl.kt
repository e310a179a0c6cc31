/*
 * Holds the launch screen until an app init event arrives or waiting gives up. awaitLeanplumReady
 * listens on the AppInitEventBus subject and sets leanPlumReady. init polls that flag with a
 * callable that throws NotReadyException until the flag is set, and RetryWithDelay retries it with
 * the arguments 10 and 1000. On success the A/B test status is recorded as true and launch starts.
 * If retrying ends in a TimeOutException, the status is recorded as false and launch still starts.
 * Any other error shows the general error dialog.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

import java.util.concurrent.Callable

import pch.apps.pchslots.eventbus.AppInitEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.LaunchingView
import pch.apps.pchslots.utils.RxUtils.NotReadyException
import pch.apps.pchslots.utils.RxUtils.RetryWithDelay
import pch.apps.pchslots.utils.RxUtils.TimeOutException
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

import hu.akarnokd.rxjava.interop.RxJavaInterop

class LaunchPresenterImpl(pathInterface: ActionPathHelper, val mAppDataService: AppDataService
) : Rx2PresenterImpl<LaunchingView>(pathInterface), LaunchPresenter {
    // set once the app init event arrives; init() polls it until then
    var leanPlumReady: Boolean = false

    override fun init() {

        // fromCallable runs the callable again on each resubscription, so every retry reads the
        // current value of leanPlumReady.
        var observable: Observable<Boolean> = Observable.fromCallable<Boolean>(Callable {
            Timber.d("checking if leanplum is ready...")
            if (!leanPlumReady) {
                Timber.d("Leanplum not ready... retrying in: 1000 ...")
                throw NotReadyException()
            } else {
                Timber.d("Leanplum   IS  READY! appversion: " + mAppDataService.clientVersion)
                true
            }
        })
        // Bridges the RxJava 1 chain to RxJava 2 so the result is a Disposable that addDisposable
        // accepts.
        val disposable = RxJavaInterop.toV2Observable<Boolean>(
        observable.retryWhen(RetryWithDelay(10, 1000, "initLeanPlumVariables")).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .subscribe(Consumer<Boolean> { aBoolean ->
                if (aBoolean) {
                    // The callable only ever returns true, so this branch runs on every successful
                    // emission.
                    mAppDataService.updateABTestStatus(true)
                    view?.startLaunch()
                }
            }, Consumer<Throwable> { throwable ->
                if (throwable is TimeOutException) {
                    Timber.d("Leanplum TIMED OUT, so procedding without leanplum!!!")
                    // Launch continues without the event, with the A/B test status marked false.
                    mAppDataService.updateABTestStatus(false)
                    view?.startLaunch()
                } else {
                    Timber.e(throwable, "LeanPlum init process failed with a different error than timeout")
                    view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        addDisposable(disposable)
    }

    override fun awaitLeanplumReady() {
        var leanPlumBus = AppInitEventBus.getInstance()
        Timber.tag("AppInitEventBus").d("subscribeToEvent  AppInitEventBus")
        var leanplumCall = leanPlumBus.events.subject.observeOn(AndroidSchedulers.mainThread())
        val disposable = RxJavaInterop.toV2Observable<AppInitEventBus.AppInitEvent>(leanplumCall)
                .subscribe(Consumer<AppInitEventBus.AppInitEvent> { appInitEvent ->
                    Timber.d("Leanplum  event: " + appInitEvent.type)
                    // Any event type from the bus marks readiness; the event's type is only
                    // logged.
                    leanPlumReady = true
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Registered through addRetryDisposable rather than addDisposable, separate from the
        // polling subscription that init adds.
        addRetryDisposable(disposable)
    }

}
