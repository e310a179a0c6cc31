package pch.apps.pchslots.utils.ads.model

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController

/**
 * The ad being shown: interstitial or rewarded, its type, and the action and content path that
 * asked for it.
 */
data class AdData(
    val isInterstitial: Boolean,
    val adType: AdServeController.AdType,
    val action: String,
    val offerPath: String
)
