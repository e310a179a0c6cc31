/*
 * Supplies a default validateResponse that any implementing use case can reuse to turn a
 * RegistrationResult into a ValidationResult. It waits for the cached app load manager and then
 * takes one of two paths. A top-level validationError goes straight to the handler's
 * validateError. Otherwise the member detail's validation responses are checked against the
 * configured error-message map.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.ValidationResult
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.RegistrationError
import rx.Observable

interface ValidateResponse {
    fun validateResponse(
        registrationResult: RegistrationResult,
        appDataService: AppDataService,
        userRegistrationErrorHandlerService: UserRegistrationErrorHandlerService,
        validateAddress: Boolean = false,
        validateEmail: Boolean = false
    ): Observable<ValidationResult> {
        return appDataService.getAppLoadManagerCached().flatMap { appDataManager ->
            if (registrationResult.validationError == null) {
                // A null at any step of this config chain falls back to an empty map rather than
                // failing.
                val validationErrorMap: Map<Int, RegistrationError> =
                    appDataManager.gameData?._appData?._v26_Config?.registrationErrorMessages
                        ?: mutableMapOf()
                // memberDetailResponse is asserted non-null here, so a result with neither a
                // validationError nor member details ends the stream in an error.
                userRegistrationErrorHandlerService.validateResponse(
                    registrationResult.memberDetailResponse!!.validationResponses,
                    validationErrorMap,
                    validateAddress,
                    validateEmail
                )
            } else userRegistrationErrorHandlerService.validateError(registrationResult.validationError)
        }
    }
}
