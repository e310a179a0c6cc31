/*
 * Declares caching of a user-agent string and a user-agent flag, each reporting through a
 * Single<Boolean>.
 */
package pch.apps.pchslots.mvp.model.services.user_agent

import io.reactivex.Single

interface UserAgentService {

    fun cacheInternalUserAgent(internalUserAgent: String): Single<Boolean>

    fun cacheUserAgentData(checked: Boolean): Single<Boolean>
}
