/*
 * An RxJava Function used inside flatMap. It asks the session service for an auth token for the
 * incoming credentials. Once that request succeeds, it re-emits the same credentials. The origin
 * label appears only in the debug log.
 */
package pch.apps.pchslots.mvp.domain.services.services.authenticate

import io.reactivex.Single
import io.reactivex.functions.Function
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import timber.log.Timber

public class GetAuthTicketFunction(
        private val origin: String,
        private val sessionService: SessionService
) : Function<UserCredentials, Single<UserCredentials>> {

    override fun apply(credentials: UserCredentials): Single<UserCredentials> {
        // Credentials without a GMT value are not passed on to the ticket request
        val newCredentials = if (!credentials.gmt.isEmpty()) credentials else null
        Timber.d("GetASAuthTicket.getAuthTicket requested by:  $origin")

        // The token result is discarded and the original credentials are emitted, even when null
        // was sent. An error from the request fails the chain.
        return sessionService.getASAuthToken(newCredentials)
                .map { credentials }
    }

}
