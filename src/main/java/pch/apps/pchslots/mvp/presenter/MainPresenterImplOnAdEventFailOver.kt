package pch.apps.pchslots.mvp.presenter

import rx.functions.Func1
import timber.log.Timber

/**
 * Error predicate for the AppNexus interstitial fail-over log: the failure is logged and the log
 * completes anyway.
 */
class MainPresenterImplOnAdEventFailOver private constructor() : Func1<Throwable, Boolean> {

    /**
     * Always true, so every failure counts as handled once it is logged.
     */
    override fun call(throwable: Throwable): Boolean {
        Timber.e(throwable, "error trying to log AppNexus Interstitial Fail Over")
        return true
    }

    /**
     * Holds no state, so one shared instance serves every call.
     */
    companion object {
        @JvmField
        val INSTANCE = MainPresenterImplOnAdEventFailOver()
    }
}
