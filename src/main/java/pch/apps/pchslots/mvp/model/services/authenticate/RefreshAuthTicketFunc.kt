/*
 * Refreshes the session for known credentials as one chained Single whose steps run in strict
 * order.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import rx.Single
import rx.functions.Func1
import rx.schedulers.Schedulers
import timber.log.Timber

internal class RefreshAuthTicketFunc(private val parent: AuthenticateUserFunc) : Func1<UserCredentials, Single<out String>> {
    override fun call(credentials: UserCredentials): Single<out String> {
        Timber.d("Refreshing Auth ticket...")

        // User details are fetched on the io scheduler and turned into an auth ticket, which is
        // processed before segments load. The segments feed analytics, then AppsFlyer data is set,
        // and the content passthrough's Boolean becomes "AUTHENTICATED". An error in any step ends
        // the chain.
        return RxJavaInterop.toV1Single(parent.service.mAuthenticateDAO.fetchUserDetails(credentials, null))
                .subscribeOn(Schedulers.io())
                .flatMap(Func1 { userDetails -> parent.service.processUserDetails(userDetails) })
                .flatMapCompletable { authTicket -> parent.service.processAuthTicket(authTicket) }
                .andThen(parent.service.userSegments.subscribeOn(Schedulers.io()))
                .flatMapCompletable { segments -> parent.service.setAnalyticsUserData(segments) }
                .andThen(parent.service.setAppsFlyerUserData())
                .andThen(parent.service.contentPassthrough)
                .map(AuthenticatedMapper)
    }
}
