package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken
import rx.functions.Func0

/**
 * Simple func to return the value of a newly saved access token.
 */
internal class AccessTokenValueFunc(private val newAccessToken: AccessToken) : Func0<String> {
    /**
     * Read only after the save completes, so callers get the value that was just stored.
     */
    override fun call(): String {
        return newAccessToken.getToken()
    }
}
