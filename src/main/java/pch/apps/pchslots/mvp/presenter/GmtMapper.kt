package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials

import rx.functions.Func1

/**
 * Mapper class used to extract GMT plain string from Credentials object
 */
internal object GmtMapper : Func1<UserCredentials, String> {

    /**
     * Stateless, so one shared instance serves every stream.
     */
    override fun call(credentials: UserCredentials): String {
        return credentials.gmt
    }
}
