/*
 * Extracts the email from user credentials so a credentials stream can be narrowed to a string.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import rx.functions.Func1

internal object CredentialsEmailFunc : Func1<UserCredentials, String> {
    override fun call(credentials: UserCredentials): String {
        return credentials.email
    }
}
