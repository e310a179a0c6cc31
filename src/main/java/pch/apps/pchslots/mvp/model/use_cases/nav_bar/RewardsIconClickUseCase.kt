/*
 * Declares the rewards-icon tap action, which only completes or fails.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import rx.Completable

interface RewardsIconClickUseCase {
    fun onClickEvent(): Completable
}
