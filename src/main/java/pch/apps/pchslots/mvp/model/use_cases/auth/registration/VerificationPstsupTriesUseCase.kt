package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import rx.Observable

/**
 * Reports whether email verification attempts have hit the configured limit.
 */
interface VerificationPstsupTriesUseCase {

    /**
     * Checks the number of attempts to verify email
     */
    fun hasReachedNumberOfTries(): Observable<Boolean>
}
