/*
 * Declares resetting the rewarded-ad counters, optionally forced by the caller.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Completable

interface ReStartDeclineCounterUseCase {

    fun restart(force: Boolean): Completable
}
