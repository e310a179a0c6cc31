package pch.apps.pchslots.mvp.model.use_cases.auth

import app.shared.util.helpers.ErrorDialogFactory

import io.reactivex.Completable

import pch.apps.pchslots.mvp.model.services.log.LogService

class RegistrationEventsUseCaseImpl(
    private val logService: LogService
) : RegistrationEventsUseCase {

    /**
     * Passes source through unchanged, so a null source from the interface default reaches the log
     * service as null.
     */
    override fun logRegistrationEvent(registrationEvent: String, source: String?): Completable =
        ErrorDialogFactory.toV2Completable(logService.onRegistrationEvent(registrationEvent, source))
}
