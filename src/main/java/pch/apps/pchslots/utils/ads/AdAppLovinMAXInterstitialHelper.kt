/*
 * Abstracts interstitial ads as three steps: preloading, setting the progress and timeout
 * durations, and a show call tagged with content path, action name and ad type.
 */
package pch.apps.pchslots.utils.ads

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController

interface AdAppLovinMAXInterstitialHelper {

    fun preLoad()

    fun showInterstitial2(contentPath: String, actionName: String, adType: AdServeController.AdType)

    fun setTimeouts(progressSeconds: Int, timeoutSeconds: Int)
}
