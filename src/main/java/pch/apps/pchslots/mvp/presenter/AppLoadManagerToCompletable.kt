/*
 * Maps any AppLoadManager to an already completed Completable, ignoring the manager, so a stream
 * emitting it can be chained as a plain completion signal.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.Completable
import io.reactivex.functions.Function

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager

internal object AppLoadManagerToCompletable : Function<AppLoadManager, Completable> {

    @Throws(Exception::class)
    override fun apply(manager: AppLoadManager): Completable {
        return Completable.complete()
    }
}
