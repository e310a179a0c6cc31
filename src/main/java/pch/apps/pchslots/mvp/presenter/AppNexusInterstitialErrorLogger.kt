/*
 * Logs any throwable at error level through Timber and always returns true, for use as an RxJava 1
 * Func1.
 */
package pch.apps.pchslots.mvp.presenter

import rx.functions.Func1

import timber.log.Timber

internal object AppNexusInterstitialErrorLogger : Func1<Throwable, Boolean> {

    override fun call(throwable: Throwable): Boolean? {
        Timber.e(throwable, "error trying to log AppNexus Interstitial Error")
        return true
    }
}
