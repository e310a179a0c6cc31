package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO
import rx.Completable
import rx.Single
import rx.functions.Func1
import java.util.HashMap

/**
 * Sends the AppsFlyer user data: fixed values for guests, otherwise values built from the stored
 * GMT credential and the session data.
 */
class AppsFlyerUserDataFunc(private val sessionService: SessionServiceImpl) : Func1<UserTypePermission?, Completable> {


  override fun call(userTypePermission: UserTypePermission?): Completable {
    // Only the guest case is handled inline; a null permission takes the other branch and reads
    // the stored credential.
    return if (userTypePermission == UserTypePermission.GUEST) {
      val userDataMap = HashMap<String, Any>()
      userDataMap["UFirstName"] = "Friend"
      userDataMap["UPCHRegLevel"] = UserTypePermission.GUEST.name
      // The stored client-version flag picks side 'b', otherwise 'a'.
      userDataMap["AB_Test_Side"] = if (sessionService.mAppDataDao.isABTestClientVersionPostFixEnabled()) 'b' else 'a'
      sessionService.mAnalyticsManagerEngine.setAppsFlyerUserData(true, "", userDataMap)
      Completable.complete()
    }
    else {
      // Completes once both the GMT credential and the session id have been read and combined.
      Completable.fromSingle(
          Single.zip(
              RxJavaInterop.toV1Single(sessionService.mAuthenticateDAO.getEncryptedCredential(AuthenticateDAO.Credential.GMT, AuthenticateDAO.EncryptionMethod.NONE)),
              RxJavaInterop.toV1Single(sessionService.mAuthenticateDAO.getSessionId()),
              AppsFlyerUserDataCombiner(this)
          )
      )
    }
  }


}
