/*
 * Handles a rewards-icon tap only by logging the REWARDS header tap. Logging errors reach the
 * caller through the returned Completable.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.log.AnalyticsConstants
import pch.apps.pchslots.mvp.model.services.log.LogService
import rx.Completable

class RewardsIconClickUseCaseImpl(
        val logService: LogService
) : RewardsIconClickUseCase {

    override fun onClickEvent(): Completable {
        return logService.onTopHeaderTapped(AnalyticsConstants.Navigation.NavIcon.REWARDS)
    }
}
