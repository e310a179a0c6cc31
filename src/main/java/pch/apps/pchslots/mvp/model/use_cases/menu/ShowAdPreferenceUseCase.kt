/*
 * Contract for fetching the ad preference URL; the cached flag defaults to true.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import rx.Single

interface ShowAdPreferenceUseCase {
    fun getAdPreferenceUrl(cached: Boolean = true): Single<String>
}
