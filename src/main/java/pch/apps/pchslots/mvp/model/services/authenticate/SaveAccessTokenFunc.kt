/*
 * Persists a freshly fetched access token through the DAO and, once the save completes, emits that
 * token's string value.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken
import rx.Single
import rx.functions.Func1

internal class SaveAccessTokenFunc(private val parent: AccessTokenCheckFunc) :
        Func1<AccessToken, Single<out String>> {

    override fun call(newAccessToken: AccessToken): Single<out String> {

        // Bridged to RxJava 1 so toSingle can emit the token through AccessTokenValueFunc.
        return RxJavaInterop.toV1Completable(parent.service.mAuthenticateDAO.saveAccessToken(newAccessToken))
                .toSingle(AccessTokenValueFunc(newAccessToken))
    }
}
