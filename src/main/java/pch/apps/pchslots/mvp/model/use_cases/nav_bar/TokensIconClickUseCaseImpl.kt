/*
 * Logs a tokens-icon tap, then checks the session and emits the inverse. True means no active
 * session and false means one is active. The check starts only after logging completes.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.AnalyticsConstants
import pch.apps.pchslots.mvp.model.services.log.LogService
import rx.Single

class TokensIconClickUseCaseImpl(
    val sessionService: SessionService,
    val logService: LogService
) : TokensIconClickUseCase {

    override fun onClickEvent(): Single<Boolean> {
        return logService.onTopHeaderTapped(AnalyticsConstants.Navigation.NavIcon.TOKENS)
                .andThen(sessionService.isSessionActive())
                .map { !it }
    }
}
