/*
 * Declares the rewarded-video counterpart: preloading, a single timeout, and three show calls, one
 * of which reports a placement and a reward flag through its callback.
 */
package pch.apps.pchslots.utils.ads

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController

interface AdAppLovinMAXRewardedVideoHelper {

    fun preLoad()

    fun setTimeout(timeoutSeconds: Int)

    fun showRewardedVideoWithCallback(rewardedAdUnitName: String, adType: AdServeController.AdType, isNoAdFallbackEnabled: Boolean, articleUrl: Int, tokens: String, firstName: String, adSource: String, callback: (placement: String , didRewarded: Int) -> Unit)

    fun showRewardedVideoFallback(rewardedAdUnitName: String, adType: AdServeController.AdType, isNoAdFallbackEnabled: Boolean, adSource: String)

    fun showRewardedVideo(allTimeTokens: String)

}
