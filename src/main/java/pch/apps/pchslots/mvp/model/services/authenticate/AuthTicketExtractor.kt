/*
 * Maps a session response to its auth ticket inside Rx chains.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import rx.functions.Func1

internal object AuthTicketExtractor : Func1<UserSessionResponse, String> {

    override fun call(sessionResponse: UserSessionResponse): String {
        // A null ticket throws here, which errors the stream.
        return sessionResponse.authTicket!!
    }
}
