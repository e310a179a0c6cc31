/*
 * Reads the session's EMH credentials and, when the GMT and the email are both non-blank, fetches
 * all cloud variables through the DAO. Otherwise it completes at once.
 */
package pch.apps.pchslots.mvp.model.use_cases.cloud_variable

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao

import rx.Completable

import timber.log.Timber

class RefreshCloudVariablesUseCaseImpl(private val sessionService: SessionService,
                                       private val cloudVariablesDao: CloudVariablesDao) : RefreshCloudVariablesUseCase {
    /**
     * Refreshes the user's remote Cloud Variables when the credentials hold a GMT and an email.
     */
    override fun refreshCloudVariables() = sessionService.getCredentials(SessionService.CredentialsType.EMH)
            .flatMapCompletable { userCredentials ->
                if (userCredentials.gmt.isNotBlank() && userCredentials.email.isNotBlank()) {
                    Timber.d("Refreshing user's Cloud Variables.")
                    // Completable.fromSingle discards the fetched variables and only waits for the
                    // fetch to succeed or fail, so a fetch error reaches the caller.
                    Completable.fromSingle(RxJavaInterop.toV1Single(cloudVariablesDao.fetchAllVariables(userCredentials)))
                }else Completable.complete()
            }
}
