package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken
import rx.Single
import rx.functions.Func1

/**
 * Internal Mapper class that contains access token logic.
 */
internal class AccessTokenCheckFunc(val service: SessionServiceImpl, val forceReNew: Boolean) :
        Func1<AccessToken, Single<out String>> {


    /**
     * Reuses the current access token while it is valid, otherwise fetches and saves a new one.
     */
    override fun call(accessToken: AccessToken?): Single<out String> {
        // A null token throws here. The forceReNew flag is passed to the validity check.
        return if (service.isAccessTokenStillValid(forceReNew, accessToken!!)) {
            Single.just(accessToken.token)
        } else {
            RxJavaInterop.toV1Single(service.mAuthenticateDAO.getAccessToken())
                    .flatMap(SaveAccessTokenFunc(this))
        }
    }
}
