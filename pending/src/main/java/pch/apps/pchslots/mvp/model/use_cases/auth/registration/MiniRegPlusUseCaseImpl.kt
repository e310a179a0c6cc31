package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationResult
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao

import rx.Observable
import rx.Single

/**
 * Registers a mini-reg-plus user, validates the response, and on success replaces any existing
 * session with the new account's session.
 */
class MiniRegPlusUseCaseImpl(
    private val cloudVariablesDao: CloudVariablesDao,
    private val sessionService: SessionService,
    private val registrationService: RegistrationService,
    private val userRegistrationErrorHandlerService: UserRegistrationErrorHandlerService,
    private val appDataService: AppDataService
) : MiniRegPlusUseCase, ValidateResponse {

    override fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Observable<MiniRegPlusResult> {
        // The service takes email and password before the names, so the argument order differs
        // from this method's parameters.
        return registrationService.registerMiniRegPlusUser(
            email,
            password,
            firstName,
            lastName
        )
        .flatMap<MiniRegPlusResult> { registrationResult ->
        validateResponse(
            registrationResult,
            appDataService,
            userRegistrationErrorHandlerService,
            checkRegistrationLevel = true
           )
        .flatMap<MiniRegPlusResult> { validationResult ->
        val userTypePermission = UserTypePermission.fromAction(registrationResult.memberDetailResponse?.memberDetailStatusResponse?.memberDetailResponse?.regLevel)
        // A user whose registration level maps to FULL_REG_GOLD gets a result whose second flag is
        // false; every other level, including a null regLevel, sets it true.
        val isFullRegGold = userTypePermission == UserTypePermission.FULL_REG_GOLD
        val result = MiniRegPlusResult(
            validationResult.passedValidation,
            !isFullRegGold,
            validationResult.errorList
        )
        // Only a successful result touches the session; a failed one is emitted as is without
        // logging out or signing in.
        if (result.isSuccessful()) {
            // End any existing session before signing in the newly registered user
            sessionService.isSessionActive()
                .flatMap { isLoggedIn ->
                    if (isLoggedIn) {
                        // Cloud variables are cleared only after the old session has logged out,
                        // so the previous user's values do not carry over to the new one.
                        sessionService.logOut()
                            .andThen(RxJavaInterop.toV1Completable(cloudVariablesDao.clearCache()))
                            .toSingle { isLoggedIn }
                    } else Single.just(isLoggedIn)
                }
                .flatMap { appDataService.getLeanPlumVariableRefreshTimeOut().toSingle() }
                .flatMap { leanplumTimeout ->
                    sessionService.authenticateUser(registrationResult.authTicket!!, registrationResult.memberDetailResponse!!, leanplumTimeout, true)
                }
                .flatMap { appDataService.getAppLoadManager(true, false).toSingle() }
                .map { result }
                .toObservable()
        } else Observable.just(result)
    }
}

}

/**
 * Delegates unchanged to the default implementation in ValidateResponse.
 */
override fun validateResponse(
        registrationResult: RegistrationResult,
        appDataService: AppDataService,
        userRegistrationErrorHandlerService: UserRegistrationErrorHandlerService,
        checkIsTheEmailAddressValid: Boolean,
        checkRegistrationLevel: Boolean
    ) = super.validateResponse(
        registrationResult,
        appDataService,
        userRegistrationErrorHandlerService,
        checkIsTheEmailAddressValid,
        checkRegistrationLevel
    )

}
