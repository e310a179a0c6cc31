/*
 * Declares the contract for loading the data that prefills the full-registration upgrade form.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import rx.Observable

interface InitFullRegUpgradeUseCase{
    fun getInitData(): Observable<InitFullRegUpgradeData>
}
