/*
 * Implements the user-agent service by handing each call straight to UserAgentDAO and returning
 * its Single unchanged, so the Boolean result and any error come from the DAO.
 */
package pch.apps.pchslots.mvp.model.services.user_agent

import io.reactivex.Single

import pch.apps.pchslots.persistence.dao.user_agent.UserAgentDAO

class UserAgentServiceImpl(private val userAgentDAO: UserAgentDAO) : UserAgentService {

    override fun cacheInternalUserAgent(internalUserAgent: String): Single<Boolean> =
            userAgentDAO.cacheInternalUserAgent(internalUserAgent)

    override fun cacheUserAgentData(checked: Boolean): Single<Boolean> =
            userAgentDAO.cacheUserAgentData(checked)
}
