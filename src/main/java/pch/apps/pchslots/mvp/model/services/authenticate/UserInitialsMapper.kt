/*
 * Builds initials from the first character of the first name and of the last name. A name that is
 * null or empty is skipped.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import android.text.TextUtils

import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

import rx.functions.Func1

object UserInitialsMapper : Func1<UserData, String> {
    override fun call(userData: UserData): String {
        val firstName = userData.firstName
        val lastName = userData.lastName
        var userInitials = ""
        // Examples: "Ann" and "Lee" give "AL", only "Ann" gives "A", and neither gives an empty
        // string.
        if (!TextUtils.isEmpty(firstName)) {
            userInitials += firstName!!.substring(0, 1)
        }
        if (!TextUtils.isEmpty(lastName)) {
            userInitials += lastName!!.substring(0, 1)
        }
        return userInitials
    }
}
