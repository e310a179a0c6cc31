/*
 * Supplies one fixed permission, letting a Completable finish as a Single of that value through
 * toSingle.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.functions.Func0

internal class CurrentUserTypeSupplier(private val currentUserType: UserTypePermission) : Func0<UserTypePermission> {
    override fun call(): UserTypePermission {
        return currentUserType
    }
}
