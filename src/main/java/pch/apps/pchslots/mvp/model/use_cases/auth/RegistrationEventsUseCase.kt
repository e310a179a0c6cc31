/*
 * Declares logging of a registration event with an optional source, plus an enum mapping source
 * kinds to integer codes.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth

import io.reactivex.Completable

interface RegistrationEventsUseCase {
    fun logRegistrationEvent(registrationEvent: String, source: String? = null): Completable

    enum class EventSource(val value: Int) {
        HAMBURGER_MENU(0),
        ACTION(1),
        DROP_DOWN(2),
        UNRECOGNIZED_SCREEN(3);

        companion object {
            /**
             * Returns null for codes that match no entry, such as 4.
             */
            fun fromValue(value: Int) = values().find { it.value == value }
        }
    }
}
