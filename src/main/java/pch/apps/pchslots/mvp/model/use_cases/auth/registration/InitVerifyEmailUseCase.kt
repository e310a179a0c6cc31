/*
 * Declares starting email verification for a reference code, with a Boolean outcome.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import rx.Observable

interface InitVerifyEmailUseCase{
    fun initVerifyEmail(refCode: String): Observable<Boolean>
}
