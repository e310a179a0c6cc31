package unnamed

import io.reactivex.Completable
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import hu.akarnokd.rxjava.interop.RxJavaInterop

/**
 * An implementation of {@link SignOutUseCase}
 */

public class SignOutUseCaseImpl(
        val sessionService: SessionService,
        val appDataService: AppDataService,
        val logService: LogService,
        val cloudVariablesDao: CloudVariablesDao)
    : SignOutUseCase {

    /**
     * Signs the user out. All sources are built up front but stay cold until subscribed, so
     * nothing runs until the token check passes.
     */
    override fun logOut(notifySignOut: Boolean): Completable {

        val accessTokenSingle = RxJavaInterop.toV2Single(sessionService.getAccessToken(false))
        val logOutCompletable = RxJavaInterop.toV2Completable(sessionService.logOut())
        val clearCloudCompletable = cloudVariablesDao.clearCache()
        val signOutClickCompletable = RxJavaInterop.toV2Completable(logService.onSignOutClick())

        // An empty access token fails the whole chain with RxInvalidAccessToken before any
        // sign-out step runs.
        return accessTokenSingle.flatMapCompletable { accessToken ->

            if (accessToken.isEmpty() == true) {
                throw RxInvalidAccessToken()
            }

            // Steps run in sequence: session logout, cloud variable wipe, optional sign-out log,
            // content path clear, then a fresh app-load fetch. A failure stops every later step.
            logOutCompletable
                    .andThen(clearCloudCompletable)
                    .andThen(if (notifySignOut) {
                        signOutClickCompletable
                    } else {
                        // Completing immediately keeps the chain order the same when no sign-out
                        // notification is wanted.
                        Completable.complete()
                    })
                    .andThen(RxJavaInterop.toV2Completable(appDataService.clearAllContentPathProperties()))
                    .andThen(Completable.fromObservable(
                            RxJavaInterop.toV2Observable(appDataService.getAppLoadManager(true, true))))
        }
    }
}
