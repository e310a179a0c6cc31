/*
 * Maps user credentials to their email, which may be null, as an RxJava 1 mapping function.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import rx.functions.Func1

object EmailSelector: Func1<UserCredentials, String?> {
    override fun call(credentials: UserCredentials): String? {
        return credentials.email
    }
}
