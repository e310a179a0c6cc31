/*
 * Returns the user data's last name as is, which may be null.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

import rx.functions.Func1

object UserLastNameMapper : Func1<UserData, String?> {
    override fun call(userData: UserData): String? {
        return userData.lastName
    }
}
