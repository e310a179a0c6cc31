/*
 * Reactive contract for reward data in which reads return Singles and writes return Completables.
 * Most methods take UserCredentials, so cached and persisted values can be scoped to one user. The
 * Cached variants and the isCached checks go with the plain fetches of the featured reward and of
 * user details.
 */
package pch.apps.pchslots.persistence.dao.rewards

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.rewards.model.Reward
import pch.apps.pchslots.persistence.dao.rewards.model.UserDetails
import pch.apps.pchslots.persistence.dao.rewards.model.WelcomeRewards

interface RewardsDAO {

    fun getWelcomeTokens(userCredentials: UserCredentials): Single<WelcomeRewards>

    fun persistWelcomeRewardsHash(hash: String): Completable

    fun persistCurrentUserLevel(userCredentials: UserCredentials, level: String): Completable

    fun getWelcomeRewardsHash(): Single<String>

    fun getUserDetails(userCredentials: UserCredentials): Single<UserDetails>

    fun getCurrentUserLevel(userCredentials: UserCredentials): Single<String>

    fun getRewardFeatured(): Single<Reward>

    /**
     * Paired with getRewardFeatured; isRewardFeaturedCached reports whether this call can skip the
     * network.
     */
    fun getRewardFeaturedCached(): Single<Reward>

    fun getUserDetailsCached(userCredentials: UserCredentials): Single<UserDetails>

    fun isRewardFeaturedCached(): Single<Boolean>

    fun isUserDetailsCached(userCredentials: UserCredentials): Single<Boolean>

}
