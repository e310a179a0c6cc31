/*
 * An RxJava Function that resolves an install identifier. A non-empty input is passed through
 * unchanged. An empty input is replaced by a new random UUID.
 */
package pch.apps.pchslots.mvp.domain.services.util

import io.reactivex.Single
import io.reactivex.functions.Function
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO
import java.util.UUID

public class InstallIdentifierFunction(
        private val authenticateDAO: AuthenticateDAO
) : Function<String, Single<String>> {


    override fun apply(installIdentifier: String): Single<String> {

        if (installIdentifier.isEmpty()) {
            val uuid = UUID.randomUUID().toString()

            // The UUID is emitted only after removeUser completes. An error from removeUser fails
            // the Single.
            return authenticateDAO.removeUser(uuid)
                    .andThen(Single.just(uuid))
        }
        else {
            return Single.just(installIdentifier)
        }
    }

}
