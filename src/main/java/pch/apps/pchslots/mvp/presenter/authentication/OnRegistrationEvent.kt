package pch.apps.pchslots.mvp.presenter.authentication

import io.reactivex.schedulers.Schedulers
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import timber.log.Timber

/**
 * Marks presenters that report registration events.
 */
interface OnRegistrationEvent
{
    /**
     * Logs the event with its source's name through useCase. The subscription is handed to
     * presenter, and a failed log is only logged.
     */
    fun trackRegistrationEvent(
        registrationEvent: String,
        source: RegistrationEventsUseCase.EventSource?,
        useCase: RegistrationEventsUseCase,
        presenter: RX2Presenter<*>
    ) {
        presenter.addDisposable(
            useCase.logRegistrationEvent(registrationEvent, source?.name)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Timber.e(error, "error trying to log registration event") })
        )
    }
}
