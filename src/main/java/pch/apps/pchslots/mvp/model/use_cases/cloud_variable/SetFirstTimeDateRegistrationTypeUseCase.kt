/*
 * Declares one RxJava 1 call that records first-time user dates.
 */
package pch.apps.pchslots.mvp.model.use_cases.cloud_variable

import rx.Completable

interface SetFirstTimeDateRegistrationTypeUseCase {
    fun setFirstTimeDate(): Completable
}
