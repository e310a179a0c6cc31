/*
 * Provides rewards data as RxJava 1 Observables: user details per credentials, the featured
 * reward, welcome tokens and a rewards URL. User details and the featured reward each have a fetch
 * method, a cached-read method and an is-cached check. The companion holds config key names.
 */
package pch.apps.pchslots.mvp.model.services.rewards

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials

import rx.Observable

interface RewardsService {

    fun getUserDetails(credentials: UserCredentials, forceRefresh: Boolean): Observable<UserDetails>

    fun getRewardFeatured(): Observable<Reward>

    fun isUserDetailsCached(credentials: UserCredentials): Observable<Boolean>

    /**
     * The stored details; callers ask isUserDetailsCached first.
     */
    fun getUserDetailsCached(credentials: UserCredentials): Observable<UserDetails>

    fun getWelcomeRewardsTokens(credentials: UserCredentials): Observable<WelcomeTokensResult>

    fun getRewardsUrl(type : String, appLoadManager: AppLoadManager): Observable<String>

    fun getRewardFeaturedCached(): Observable<Reward>
    fun isRewardFeaturedCached(): Observable<Boolean>

    companion object{

        // Each constant's value is its own name spelled out.
        const val CONFIG_LEARN_MORE_CP : String = "CONFIG_LEARN_MORE_CP"
        const val CONFIG_REDEEM_CP : String = "CONFIG_REDEEM_CP"
        const val CONFIG_LEVEL_UP_SPIN_CP : String = "CONFIG_LEVEL_UP_SPIN_CP"

    }
}
