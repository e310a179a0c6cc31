package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Completable

interface IncrementDailyPlayCounterUseCase {

    /**
     * Increments the daily counter.
     *
     * @return Completable
     */
    fun increment(): Completable
}
