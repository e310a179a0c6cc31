/*
 * Reports whether the email verification counter has reached pstsupLimit from the v26 general
 * config, read through getAppLoadManager(false, false). The counter is then fetched and compared
 * with the limit using >=.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import rx.Observable

class VerificationPstsupTriesUseCaseImpl(
    private val appDataService: AppDataService,
    private val registrationService: RegistrationService
) : VerificationPstsupTriesUseCase {
    override fun hasReachedNumberOfTries(): Observable<Boolean> {
        return appDataService.getAppLoadManager(
            false,
            false
        ).map {
            it.v26Config!!._general.pstsupLimit
        }.flatMap {
            // With a limit of 3, counts of 3 or more give true and a count of 2 gives false.
            registrationService.getEmailVerificationCounter().map { result ->
                result >= it
            }
        }
    }
}
