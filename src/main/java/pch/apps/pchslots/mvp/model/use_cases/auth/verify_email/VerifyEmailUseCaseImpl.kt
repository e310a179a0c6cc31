/*
 * Verifies an email through the registration service once an access token has been obtained, then
 * signs the user in with the GMT and a SHA-256 hex of the returned email and reloads app data.
 * Every failure becomes an empty-string result instead of an error.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.verify_email

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.utils.EncryptionUtils

import timber.log.Timber

class VerifyEmailUseCaseImpl(private val registrationService: RegistrationService,
                             private val sessionService: SessionService,
                             private val appDataService: AppDataService,
                             private val logService: LogService) : VerifyEmailUseCase {
    override fun verify(gmtPlain: String, accessCode: String): Single<String> =
        RxJavaInterop.toV2Single(sessionService.getAccessToken(false)
            .flatMap { registrationService.verifyEmail(gmtPlain, accessCode).toSingle() }
            .flatMap { email ->
                val credentials = UserCredentials(gmtPlain, EncryptionUtils.sha256Hex(email))
                // The success event is logged before authentication starts, so a logging failure
                // stops authentication and ends in the empty-string fallback.
                logService.onRegistrationEvent("EmailVerify_Success")
                    .andThen(sessionService.authenticateUser(credentials).flatMap{appDataService.getAppLoadManager(true, false).toSingle()}.map{email})
            }).onErrorResumeNext {
                Timber.w(it, "Email verification or session authentication failed")
                // Callers must treat an empty string as failure.
                Single.just("")
            }

}
