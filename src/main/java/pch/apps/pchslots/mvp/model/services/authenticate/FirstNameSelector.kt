/*
 * Maps user data to just its first name, as an RxJava 2 Function for io.reactivex chains.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import io.reactivex.functions.Function
import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

internal object FirstNameSelector : Function<UserData, String> {
    override fun apply(userData: UserData): String {
        return userData.firstName
    }
}
