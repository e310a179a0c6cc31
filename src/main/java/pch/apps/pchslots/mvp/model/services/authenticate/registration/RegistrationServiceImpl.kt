/*
 * Adapts RegistrationDAO calls to the RegistrationService contract. Each DAO result is converted
 * with toObservable and then with toV1Observable into the RxJava 1 type the interface returns. The
 * three registration methods share one mapping: it takes the ticket and details out of an optional
 * response and keeps any validation error alongside them.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.registration

import pch.apps.pchslots.utils.ktx.toV1Observable

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.persistence.dao.authenticate.RegistrationDAO

import rx.Observable

class RegistrationServiceImpl(private val registrationDAO: RegistrationDAO) :
    RegistrationService {
    override fun verifyEmail(gmtPlain: String, accessCode: String): Observable<String> {
        // The email field is asserted non-null, so a response without an email makes the stream
        // fail with a NullPointerException instead of emitting a value.
        return registrationDAO.verifyEmail(gmtPlain, accessCode)
            .map { it.email!! }
            .toObservable()
            .toV1Observable()
    }

    override fun initEmailVerify(refCode: String, url: String): Observable<Boolean> {
        return registrationDAO.emailInitVerify(refCode, url)
            .toObservable()
            .toV1Observable()
    }

    override fun getEmailVerificationCounter(): Observable<Int> {
        return registrationDAO.getEmailVerificationCounter().toObservable().toV1Observable()
    }

    override fun registerMiniRegPlusUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): Observable<RegistrationResult> {
        // A missing response gives a null ticket and null details rather than an error, so callers
        // must check validationError or those nulls to tell a failure from a success.
        return registrationDAO.registerMini(email, password, firstName, lastName)
            .map { RegistrationResult(it.response?.authTicket, it.response?.details, it.validationError) }
            .toObservable().toV1Observable()
    }

    override fun upgradeToFullReg(fullRegForm: FullRegFormData?, authTicket: String): Observable<RegistrationResult> {
        return registrationDAO.upgradeToFullReg(fullRegForm, authTicket)
            .map { RegistrationResult(it.response?.authTicket, it.response?.details, it.validationError) }
            .toObservable().toV1Observable()
    }

    override fun upgradeToMiniRegPlus(
        authTicket: String,
        firstName: String,
        lastName: String
    ): Observable<RegistrationResult> {
        return registrationDAO.upgradeToMiniRegPlus(authTicket, firstName, lastName)
            .map { RegistrationResult(it.response?.authTicket, it.response?.details, it.validationError) }
            .toObservable().toV1Observable()
    }
}
