/*
 * Authenticates a uuid with the optional user credentials, then passes the returned auth token to
 * AuthTokenFunc, which may log guests in again and saves the token before emitting its string.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials

/**
 * Internal class to convert an uuid to an auth token
 */
internal class UuidToAuthTokenFunc(val service: SessionServiceImpl, val userCredentials: UserCredentials?) : Function<String, SingleSource<out String>> {

    override fun apply(uuid: String): SingleSource<out String> {
        return service.mAuthenticateDAO.authenticate(userCredentials, uuid)
                .flatMap(AuthTokenFunc(this, uuid))
    }
}
