/*
 * Maps credentials to a permission. A missing email or gmt means GUEST. Otherwise the number from
 * the DAO's getFailedAttempts for the gmt goes to UserTypeForCredentials, which keeps or refreshes
 * it.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import android.text.TextUtils

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.Single
import rx.functions.Func1

internal class UserTypeLookup(val service: SessionServiceImpl) : Func1<UserCredentials, Single<out UserTypePermission>> {
    override fun call(credentials: UserCredentials): Single<out UserTypePermission> {
        // One empty or null field is enough, e.g. an email with an empty gmt still yields GUEST
        // without any DAO call.
        return if (   (TextUtils.isEmpty(credentials.email) || TextUtils.isEmpty(credentials.gmt)) ) {
            Single.just(UserTypePermission.GUEST)
        } else {
            RxJavaInterop.toV1Single(service.mAuthenticateDAO.getFailedAttempts(credentials.gmt)).flatMap(UserTypeForCredentials(this, credentials))
        }
    }
}
