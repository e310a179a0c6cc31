/*
 * Forwards registration events to the log service and converts its RxJava 1 Completable to RxJava
 * 2 through the interop library.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Completable

import pch.apps.pchslots.mvp.model.services.log.LogService

class RegistrationEventsUseCaseImpl(
    private val logService: LogService
) : RegistrationEventsUseCase {

    /**
     * The source is passed through unchanged, including null.
     */
    override fun logRegistrationEvent(registrationEvent: String, source: String?): Completable =
        RxJavaInterop.toV2Completable(logService.onRegistrationEvent(registrationEvent, source))
}
