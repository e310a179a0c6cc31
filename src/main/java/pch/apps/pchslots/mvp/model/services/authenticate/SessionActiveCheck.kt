/*
 * A session counts as active only when the auth-ticket flag is true and the permission is anything
 * but GUEST.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.functions.Func2

internal object SessionActiveCheck : Func2<Boolean, UserTypePermission, Boolean> {
    override fun call(authTicket: Boolean, usertype: UserTypePermission): Boolean {
        return authTicket && usertype != UserTypePermission.GUEST
    }
}
