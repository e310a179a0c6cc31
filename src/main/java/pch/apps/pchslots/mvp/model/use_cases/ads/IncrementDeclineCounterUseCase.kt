package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Completable

interface IncrementDeclineCounterUseCase {

    /**
     * Increments the decline counter.
     *
     * @return Completable
     */
    fun increment(): Completable
}
