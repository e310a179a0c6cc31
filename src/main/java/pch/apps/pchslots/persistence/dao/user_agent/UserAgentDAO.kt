/*
 * Contract for caching user-agent strings and device data, each reporting a Boolean result through
 * a Single.
 */
package pch.apps.pchslots.persistence.dao.user_agent

import io.reactivex.Single

interface UserAgentDAO {
    fun cacheInternalUserAgent(internalUserAgent: String): Single<Boolean>
    fun cacheUserAgentData(force: Boolean): Single<Boolean>
}
