/*
 * Validates a forgot-password response. It throws RxInvalidForgotPasswordRequest unless details,
 * validationResponses and isValid are all present and isValid is true.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidForgotPasswordRequest
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import rx.functions.Func1

internal object ForgotPasswordResponseCheck : Func1<UserSessionResponse, Unit> {

    override fun call(response: UserSessionResponse) {
        response.details
                ?.validationResponses
                ?.isValid
                ?.let {
                    // When isValid is true, let yields Unit, so the elvis throw below is skipped.
                    if (!it) throw RxInvalidForgotPasswordRequest()
                }
                ?: throw RxInvalidForgotPasswordRequest()
    }
}
