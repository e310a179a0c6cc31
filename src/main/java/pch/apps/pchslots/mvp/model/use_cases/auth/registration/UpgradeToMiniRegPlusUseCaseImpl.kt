/*
 * Upgrades a Mini Reg user to Mini Reg Plus through one reactive chain. It checks the cached user
 * type, trades the password for an auth ticket, and asks the registration service to upgrade the
 * account with first and last name. The shared validateResponse default then turns the server
 * reply into a pass or fail with an error list. Only on a pass does the chain re-authenticate the
 * session with the returned ticket and member details and call getAppLoadManager(true, false)
 * before emitting a single UpgradeAccountResult. All four services are injected and only read
 * from.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.UpgradeAccountResult
import rx.Observable
import rx.Single

class UpgradeToMiniRegPlusUseCaseImpl(
    private val sessionService: SessionService,
    private val registrationService: RegistrationService,
    private val userRegistrationErrorHandlerService: UserRegistrationErrorHandlerService,
    private val appDataService: AppDataService
) : UpgradeToMiniRegPlusUseCase, ValidateResponse {

    override fun upgrade(
        firstName: String,
        lastName: String,
        password: String
    ): Observable<UpgradeAccountResult> {
        // The user-type check reads the cached value, so no ticket request is made until it
        // passes; any type other than MINI_REG goes to the throw below.
        return sessionService.getUserTypeCached().map { it == UserTypePermission.MINI_REG }.flatMap {
            if (it) {
                // A failed ticket lookup yields an empty ticket, which skips the upgrade below
                sessionService.getAuthTicket(password).onErrorResumeNext {
                    Single.just("")
                }
            } else {
                // An exception thrown inside this flatMap reaches subscribers as an error, not as
                // an UpgradeAccountResult, so callers must handle errors for non-Mini Reg users.
                throw RuntimeException("User must be a Mini Reg user in order to get a Mini Reg Plus upgrade ")
            }
        }.toObservable().flatMap {ticket ->
            if(ticket.isNullOrEmpty()) Observable.just(
                UpgradeAccountResult(
                    isSuccessful = false,
                    isPasswordValid = false
                )
            )
            else registrationService.upgradeToMiniRegPlus(authTicket = ticket, firstName = firstName, lastName = lastName).flatMap { upgradeResult ->
                validateResponse(
                    registrationResult = upgradeResult,
                    appDataService = appDataService,
                    userRegistrationErrorHandlerService = userRegistrationErrorHandlerService
                ).flatMap { result ->
                    val usergameData = UpgradeAccountResult(
                        isSuccessful = result.passedValidation,
                        isPasswordValid = true,
                        errorList = result.errorList
                    )
                    if (result.passedValidation) {
                        // The non-null assertions below require a validated upgradeResult to carry
                        // both an auth ticket and member details; if either is null, the stream
                        // ends in an error.
                        appDataService.leanPlumVariableRefreshTimeOut.flatMap { leanPlumVariableRefreshTimeOut ->
                            sessionService.authenticateUser(
                                authTicket = upgradeResult.authTicket!!,
                                memberDetailResponse = upgradeResult.memberDetailResponse!!,
                                leanTimeOutMillis = leanPlumVariableRefreshTimeOut
                            ).toObservable()
                                .flatMap {
                                    // The loaded app data is discarded, and the chain re-emits the
                                    // result built earlier once this call emits.
                                    appDataService.getAppLoadManager(
                                        true,
                                        false
                                    )
                                }
                                .map { usergameData }
                        }
                    } else {
                        // Failed validation still reports isPasswordValid = true, unlike the
                        // empty-ticket case, which never called the server.
                        Observable.just(usergameData)
                    }
                }
            }
        }

    }

}
