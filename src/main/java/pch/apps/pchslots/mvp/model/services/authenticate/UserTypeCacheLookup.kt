/*
 * Resolves credentials to a permission. When the gmt is non-empty, the number that the DAO's
 * getFailedAttempts emits for it is read as a cached user type.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.Single
import rx.functions.Func1

/**
 * service is exposed so CachedUserTypeMapper can reach getUserType through this lookup.
 */
internal class UserTypeCacheLookup(val service: SessionServiceImpl) : Func1<UserCredentials, Single<out UserTypePermission>> {
    override fun call(userCredentials: UserCredentials): Single<out UserTypePermission> {
        // An empty gmt skips the cache and calls getUserType directly, the same call
        // CachedUserTypeMapper makes when the cached value is -1.
        return if (userCredentials.gmt.length > 0) {
            RxJavaInterop.toV1Single(service.mAuthenticateDAO.getFailedAttempts(userCredentials.gmt)).flatMap(CachedUserTypeMapper(this))
        } else {
            service.getUserType()
        }
    }
}
