/*
 * Contract that supplies rewards drop-down content as an observable stream.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import rx.Observable

interface RewardsDropDownUseCase {
    fun fetchContent() : Observable<RewardsDropDownContent>
}
