package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.HashMap

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.Completable
import rx.Single
import rx.functions.Func1

/**
 * Sends analytics user data for the given type, with placeholder fields for guests and full stored
 * details for everyone else.
 */
class AnalyticsUserDataSetter(val service: SessionServiceImpl,
                                     val segments: List<Int?>,
                                     val isNewUser: Boolean) : Func1<UserTypePermission, Completable> {
    override fun call(userType: UserTypePermission): Completable {
        // Guests get fixed fields and complete at once, with no reads from storage.
        return if (userType === UserTypePermission.GUEST) {
            val fileValues = HashMap<String, Any>()
            fileValues["UFirstName"] = "Friend"
            fileValues["UPCHRegLevel"] = UserTypePermission.GUEST.name
            service.mAnalyticsManagerEngine
                    .setAnalyticsUserData(true, "", fileValues)
            Completable.complete()
        } else {
            // The cloud variables are fetched with EMH credentials.
            val cloudDataSingle = service.getCredentials(SessionService.CredentialsType.EMH)
                    .flatMap(UserCloudDataFetcher(this))
            val userDataSingle = RxJavaInterop.toV1Single(service.mAuthenticateDAO.getUserData())
            val subscriptionsSingle = RxJavaInterop.toV1Single(service.mAuthenticateDAO.getAuthTicket())
            val oatSingle = RxJavaInterop.toV1Single(service.mAuthenticateDAO.getSessionId())
            // zip needs all four reads to succeed, and if any one fails no analytics data is sent
            // and the Completable fails.
            Single.zip(cloudDataSingle, userDataSingle, subscriptionsSingle, oatSingle,
                    AnalyticsUserDataZipper(this, userType))
                    .toCompletable()
        }

    }
}
