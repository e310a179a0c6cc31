/*
 * Predicate that passes when the current permission is equal to or above the one given at
 * construction, as isEqualOrGreater decides.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.functions.Func1

class PermissionGrantedCheck(val requiredPermission: UserTypePermission) : Func1<UserTypePermission, Boolean> {
    override fun call(currentPermission: UserTypePermission): Boolean {
        return currentPermission.isEqualOrGreater(requiredPermission)
    }
}
