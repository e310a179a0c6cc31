/*
 * Contract for caching user agent data, reporting the outcome as a boolean.
 */
package pch.apps.pchslots.mvp.model.use_cases.user_agent

import io.reactivex.Single

interface CacheUserAgentDataUseCase {
	fun cacheUserAgentData(internalUserAgent: String): Single<Boolean>
}
