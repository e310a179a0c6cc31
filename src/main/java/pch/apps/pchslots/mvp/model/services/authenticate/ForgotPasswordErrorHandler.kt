package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidForgotPasswordRequest
import pch.apps.pchslots.persistence.dao.base.exception.RxRequestFailedException
import rx.functions.Action1

/**
 * Converts failed requests into invalid forgot password errors so callers handle one type.
 */
internal object ForgotPasswordErrorHandler : Action1<Throwable> {

    override fun call(ex: Throwable) {
        if (ex is RxRequestFailedException) {
            // the request failed, rethrow as an invalid forgot password request
            throw RxInvalidForgotPasswordRequest(ex.message)
        } else {
            // any other error is rethrown unchanged
            throw ex
        }
    }
}
