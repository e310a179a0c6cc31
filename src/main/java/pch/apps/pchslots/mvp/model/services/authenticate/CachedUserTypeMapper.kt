/*
 * Turns a cached user-type number into a Single permission, falling back to the service's full
 * getUserType lookup when the cache holds -1.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.Single
import rx.functions.Func1

internal class CachedUserTypeMapper(private val cache: UserTypeCacheLookup) : Func1<Int, Single<out UserTypePermission>> {
    override fun call(userType: Int?): Single<out UserTypePermission> {
        // -1 means no cached user type, so it is looked up again
        return if (userType == -1) {
            cache.service.getUserType()
        } else {
            // The value must be non-null and known to fromValue, otherwise a !! throws.
            Single.just(UserTypePermission.fromValue(userType!!)!!)
        }
    }
}
