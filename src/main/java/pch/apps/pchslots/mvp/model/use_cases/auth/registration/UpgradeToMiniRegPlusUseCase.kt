package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.UpgradeAccountResult

import rx.Observable

/**
 * Counterpart to the full-registration upgrade, taking the name and the member's password instead
 * of a form.
 */
interface UpgradeToMiniRegPlusUseCase {
    fun upgrade(firstName: String, lastName: String, password: String)
            : Observable<UpgradeAccountResult>
}
