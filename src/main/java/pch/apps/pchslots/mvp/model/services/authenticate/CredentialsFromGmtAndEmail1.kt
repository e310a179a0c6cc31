/*
 * Combines a gmt string and an email into UserCredentials; a null for either throws
 * NullPointerException.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import rx.functions.Func2

internal object CredentialsFromGmtAndEmail1 : Func2<String, String, UserCredentials> {
    override fun call(gmt: String?, email: String?): UserCredentials {
        return UserCredentials(gmt!!, email!!)
    }
}
