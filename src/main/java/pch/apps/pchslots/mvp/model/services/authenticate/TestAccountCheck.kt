/*
 * Predicate that returns the isTestAccount flag of the given user data unchanged.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

import rx.functions.Func1

internal object TestAccountCheck : Func1<UserData, Boolean> {
    override fun call(userData: UserData): Boolean {
        return userData.isTestAccount
    }
}
