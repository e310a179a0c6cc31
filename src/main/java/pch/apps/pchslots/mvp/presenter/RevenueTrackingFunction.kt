/*
 * Maps a success flag to a Completable: true bridges the RxJava 1 AppsFlyer tracking call from
 * logService into RxJava 2, while false completes at once without tracking.
 */
package pch.apps.pchslots.mvp.presenter

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class RevenueTrackingFunction(
        private val presenter: MainPresenterImpl
) : Function<Boolean, Completable> {

    @Throws(Exception::class)
    override fun apply(success: Boolean): Completable {

        if (success) {

            return RxJavaInterop.toV2Completable(presenter.logService.trackAppsFlyer())
        } else {

            return Completable.complete()
        }
    }
}
