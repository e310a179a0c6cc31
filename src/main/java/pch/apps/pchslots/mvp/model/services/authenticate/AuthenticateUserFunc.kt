/*
 * Branches on whether a session exists. An existing session fetches EMH credentials and refreshes
 * the auth ticket; otherwise analytics user data is set with null, AppsFlyer data is set, and an
 * empty string is emitted.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import rx.Single
import rx.functions.Func1
import timber.log.Timber

internal class AuthenticateUserFunc(val service: SessionServiceImpl) : Func1<Boolean, Single<out String>> {

    override fun call(exists: Boolean?): Single<out String> {
        return if (exists!!) {
            service.getCredentials(SessionService.CredentialsType.EMH)
                    .flatMap(RefreshAuthTicketFunc(this))
        } else {
            Timber.d("No existing session found")

            return service.setAnalyticsUserData(null)
                    .andThen(service.setAppsFlyerUserData())
                    .toSingle(EmptyStringFunc)
        }
    }
}
