/*
 * Upgrades a member from mini registration to full registration as one reactive chain. It checks
 * the cached user type, gets an auth ticket from the password, sends the form with that ticket,
 * then validates the reply. If the reply passes, it authenticates the session with the returned
 * ticket and member details, runs the subscription step and reloads app data before it emits the
 * result. If the ticket comes back empty or fails, a result with both flags false is emitted. A
 * failed validation returns its error list without touching the session.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.UpgradeAccountResult

import rx.Observable
import rx.Single

class UpgradeToFullRegUseCaseImpl(
    val sessionService: SessionService,
    val registrationService: RegistrationService,
    val userRegistrationErrorHandlerService: UserRegistrationErrorHandlerService,
    val appDataService: AppDataService,
    val logService: LogService,
) : UpgradeToFullRegUseCase, ValidateResponse {

    override fun upgrade(
        data: FullRegFormData?, // country is overwritten with USA
        password: String
    ): Observable<UpgradeAccountResult> {
        return sessionService.getUserTypeCached().flatMap {
            if (it == UserTypePermission.MINI_REG_PLUS) {
                // A failed ticket request becomes an empty string, so the next step reports it as
                // a false result rather than as a stream error.
                sessionService.getAuthTicket(password).onErrorResumeNext { Single.just("") }
            } else {
                // Throwing inside flatMap turns an ineligible user type into an error on the
                // returned stream.
                throw RuntimeException("Must be MINIREG PLUS to be eligible to upgrade to FULLREG")
            }
        }.toObservable().flatMap { authTicket ->
            if (authTicket.isNullOrEmpty()) {
                // The second flag is false here, unlike the true passed once the upgrade call has
                // actually been made.
                Observable.just(UpgradeAccountResult(false, false))
            } else {
                // This changes the caller's form object before sending, and null data is passed on
                // as is.
                data?.country = "USA"
                registrationService.upgradeToFullReg(
                    data,
                    authTicket
                ).flatMap { upgrade ->
                    validateResponse(
                        upgrade,
                        appDataService,
                        userRegistrationErrorHandlerService,
                        true
                    ).flatMap { validation ->
                        val result = UpgradeAccountResult(
                            validation.passedValidation,
                            true,
                            validation.errorList
                        )
                        if (validation.passedValidation) {
                            appDataService.leanPlumVariableRefreshTimeOut.flatMap {
                                // Both values are non-null asserted, so a passing response without
                                // them throws.
                                sessionService.authenticateUser(
                                    upgrade.authTicket!!,
                                    upgrade.memberDetailResponse!!,
                                    it
                                ).flatMap {
                                    processSubscriptionData()
                                }.toObservable().flatMap {
                                    // The map below discards what this chain emits and always
                                    // emits the result built from validation.
                                    appDataService.getAppLoadManager(true, false)
                                }.map { result }
                            }
                        } else {
                            Observable.just(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits true only when the registration is recent and the mailable check emits true, and only
     * then tracks. For example, a registration that is not recent yields false and nothing is
     * tracked.
     */
    private fun processSubscriptionData(): Single<Boolean> {
        return sessionService.getMailSubscriptions().flatMap {
            sessionService.isRegistrationRecent().flatMap { eligible ->
                if (eligible) {
                    sessionService.getUserMailableForPCHCOM()
                } else Single.just(false)
            }
        }.flatMap {
            if (it) {
                // The completion is turned back into a Single that emits the same true once
                // tracking finishes.
                logService.trackAppsFlyer().toSingle { it }
            } else Single.just(it)
        }
    }
}
