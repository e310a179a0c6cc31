/*
 * An RxJava 2 Predicate that logs every throwable through Timber at error level and always answers
 * true, whatever the error is.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Predicate

import timber.log.Timber

internal object AppNexusInterstitialStartPredicate : Predicate<Throwable> {

    @Throws(Exception::class)
    override fun test(throwable: Throwable): Boolean {
        Timber.e(throwable, "error trying to log AppNexus Interstitial Start")
        return true
    }
}
