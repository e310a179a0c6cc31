/*
 * Joins first and last name with one space, so "Ann" and "Lee" give "Ann Lee".
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.UserData
import rx.functions.Func1

internal object FullNameSelector : Func1<UserData, String> {
    override fun call(userData: UserData?): String {
        return userData!!.firstName + " " + userData.lastName
    }
}
