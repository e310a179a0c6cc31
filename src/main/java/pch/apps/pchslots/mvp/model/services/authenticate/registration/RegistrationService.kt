/*
 * Declares the registration operations callers use: email verification, reading a verification
 * counter, creating a MiniRegPlus account, and upgrading an existing account identified by its
 * auth ticket. Every result arrives as an RxJava 1 Observable.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.registration

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData

import rx.Observable

interface RegistrationService {
    fun verifyEmail(gmtPlain: String, accessCode: String): Observable<String>
    fun initEmailVerify(refCode: String, url: String): Observable<Boolean>
    fun getEmailVerificationCounter(): Observable<Int>
    fun registerMiniRegPlusUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): Observable<RegistrationResult>

    fun upgradeToFullReg(fullRegForm: FullRegFormData?, authTicket: String): Observable<RegistrationResult>

    fun upgradeToMiniRegPlus(authTicket: String, firstName: String, lastName: String): Observable<RegistrationResult>
}
