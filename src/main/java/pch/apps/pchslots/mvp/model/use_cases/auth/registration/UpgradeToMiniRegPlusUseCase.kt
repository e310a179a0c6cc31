package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.UpgradeAccountResult

import rx.Observable

/**
 * Counterpart to the full-registration upgrade, taking member code and name instead of a form and
 * password.
 */
interface UpgradeToMiniRegPlusUseCase {
    fun upgrade(memberCode: String, firstname: String, lastname: String)
            : Observable<UpgradeAccountResult>
}
