/*
 * Starts email verification by reading the validate-email URL from the app load configuration,
 * then passing it with the reference code to RegistrationService.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import rx.Observable

class InitVerifyEmailUseCaseImpl(
        private val appDataService: AppDataService,
        private val registrationService: RegistrationService)
    : InitVerifyEmailUseCase
{
    // flatMap makes the request wait for the URL lookup, and the Boolean comes straight from
    // initEmailVerify.
    override fun initVerifyEmail(refCode: String): Observable<Boolean> {
        return appDataService.getAppLoadManager(false, false)
                .map { it.v26Config!!._general.validateEmailUrl }
                .flatMap{ registrationService.initEmailVerify(refCode, it) }
    }
}
