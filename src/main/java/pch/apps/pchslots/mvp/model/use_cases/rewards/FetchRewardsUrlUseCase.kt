/*
 * Contract that turns a type string into an asynchronously emitted URL.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import rx.Observable

interface FetchRewardsUrlUseCase {
    fun getRewardsUrl(type: String): Observable<String>
}
