/*
 * Turns an auth token into a saved token string. Non-guest credentials keep the token as it is,
 * while guest or missing credentials trade it for a new one through loginForToken with the uuid.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import pch.apps.pchslots.persistence.dao.authenticate.model.ASAuthToken

internal class AuthTokenFunc(private val parent: UuidToAuthTokenFunc, private val uuid: String) : Function<ASAuthToken, SingleSource<out String>> {

    override fun apply(authToken: ASAuthToken): SingleSource<out String> {
        val credentials = parent.userCredentials
        val single = if (credentials != null && !credentials.areGuestCredentials) {
            Single.just(authToken)
        } else {
            parent.service.mAuthenticateDAO.loginForToken(uuid, authToken.token)
        }

        // Whichever token results is saved with the current credentials before its token string is
        // emitted.
        return single
                .flatMap { newToken ->
                    return@flatMap parent.service.mAuthenticateDAO.saveAuthToken(parent.userCredentials, newToken)
                            .andThen(Single.just(newToken.token))
                }
    }
}
