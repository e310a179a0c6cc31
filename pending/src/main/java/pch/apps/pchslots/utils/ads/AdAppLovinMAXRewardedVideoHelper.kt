package pch.apps.pchslots.utils.ads

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController

/**
 * Contract for MAX rewarded video, with a callback-based show and a fallback path.
 */
interface AdAppLovinMAXRewardedVideoHelper {

    fun preLoad3()

    /**
     * The callback gets the placement and a reward flag as an Int.
     */
    fun showRewardedVideoWithCallback(contentPath: String, adType: AdServeController.AdType, doFallbackOnError: Boolean, actionId: Int, actionName: String, adUnitId: String, placement: String, callback: (placement: String , didRewarded: Int) -> Unit)

    fun showRewardedVideoFallback(contentPath: String, adType: AdServeController.AdType, doFallbackOnError: Boolean, placement: String)

    fun showRewardedVideo(contentPath: String)

}
