/*
 * Takes a cached type number for one set of credentials and returns their current permission.
 * Unless the cache already says FULL_REG_GOLD, the type is refreshed from fetched user details. A
 * refreshed type is saved with its expiry under the gmt before it is emitted.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.authenticate.model.UserDetails

import rx.Single
import rx.functions.Func1

internal class UserTypeForCredentials(private val lookup: UserTypeLookup,
                                             private val credentials: UserCredentials) : Func1<Int, Single<out UserTypePermission>> {
    override fun call(userTypeValue: Int?): Single<out UserTypePermission> {
        // -1 means no cached user type
        val oldUserType = if (userTypeValue != -1) UserTypePermission.fromValue(userTypeValue!!) else null
        // Only a cached FULL_REG_GOLD returns without any fetch or save.
        return if (oldUserType == UserTypePermission.FULL_REG_GOLD) {
            Single.just(UserTypePermission.FULL_REG_GOLD)
        } else {
            RxJavaInterop.toV1Single(lookup.service.mAuthenticateDAO.fetchUserDetails(credentials, null))
                    .flatMap (
                            object : Func1<UserDetails, Single<out UserTypePermission>> {
                                override fun call(userDetails: UserDetails): Single<out UserTypePermission> {
                                    // The previous type, possibly null, is passed along with the
                                    // member details so the service can derive the new type.
                                    val newUserType = lookup.service.getUserType(userDetails.memberDetailResponse, oldUserType)
                                    val expiry = lookup.service.getUserTypeExpirationInMills(newUserType)
                                    // toSingle emits newUserType only after the save completes. If
                                    // saving fails, that error is emitted instead.
                                    return RxJavaInterop.toV1Completable(lookup.service.mAuthenticateDAO.saveTokenExpiry(credentials.gmt, newUserType.value, expiry))
                                            .toSingle(CurrentUserTypeSupplier(newUserType))
                                }
                            }
                    )
        }
    }
}
