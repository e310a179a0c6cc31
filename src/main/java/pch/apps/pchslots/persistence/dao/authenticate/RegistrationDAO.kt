/*
 * Declares member registration operations: mini sign-up, upgrades of a member identified by an
 * auth ticket, email verification, and a stored verification counter. In RegistrationDAOImpl, the
 * sign-up and upgrade calls return a RegistrationWrapper that carries either the parsed response
 * or a ValidationError.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.persistence.authentication.RegistrationWrapper
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.VerifyEmailResponse

interface RegistrationDAO {
    fun registerMini(email: String, password: String, firstName: String, lastName: String): Single<RegistrationWrapper<UserSessionResponse>>
    fun setEmailVerificationCounter(counter: Int): Completable
    fun getEmailVerificationCounter(): Single<Int>
    fun verifyEmail(gmtPlain: String, accessCode: String): Single<VerifyEmailResponse>
    /**
     * regFormData may be null.
     */
    fun upgradeToFullReg(regFormData: FullRegFormData?, authTicket: String): Single<RegistrationWrapper<UserSessionResponse>>
    fun emailInitVerify(refCode: String, url: String): Single<Boolean>
    fun upgradeToMiniRegPlus(authTicket: String, firstName: String, lastName: String): Single<RegistrationWrapper<UserSessionResponse>>
}
