package pch.apps.pchslots.mvp.model.services.ad

import android.content.Intent
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.ui.web.appnexus.AppNexusBannerViewActivity
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AppNexusParamsResult
import timber.log.Timber

/**
 * Opens the ads that need a screen of their own; their outcome comes back to the activity as the
 * result of its request (810 for AppNexus).
 */
class AdHelper(private val activityHandler: ActivityHandler) {

    /**
     * Shows an AppNexus interstitial for the placement, with the offers token and the member's
     * data for targeting (age, gender, plain gmt) unless the member keeps them from ad providers.
     * Without an activity nothing is shown.
     */
    fun showAppNexusInterstitialFromSDK(
        params: AppNexusParamsResult,
        placementId: String,
        orientation: String?,
        age: Int,
        gender: String,
        contentPath: String,
        actionName: String,
        gmt: String,
        adType: AdServeController.AdType,
        sendUserData: Boolean,
        timeOutSec: Int
    ) {
        // Without an activity nothing is shown, no event is posted and no result ever comes back.
        val activity = activityHandler.activity
        if (activity == null) {
            Timber.w("No activity to show the AppNexus ad of %s (%s)", actionName, contentPath)
            return
        }
        Timber.d("AppNexus interstitial %s for %s in %s, orientation %s", placementId, actionName, contentPath, orientation)
        val intent = Intent(activity, AppNexusBannerViewActivity::class.java)
        intent.putExtra("pid", placementId)
        intent.putExtra("allowedIncent", params.incentAllowed)
        // A missing token goes to the ad screen as an empty string.
        intent.putExtra("token", params.token ?: "")
        intent.putExtra("age", age)
        intent.putExtra("gender", gender)
        intent.putExtra("actionName", actionName)
        intent.putExtra("gmt", gmt)
        intent.putExtra("adType", adType)
        intent.putExtra("sendUserData", sendUserData)
        intent.putExtra("timeOut", timeOutSec)
        // The result comes back to this activity under request 810.
        activity.startActivityForResult(intent, REQUEST_APP_NEXUS)
    }

    companion object {
        const val REQUEST_APP_NEXUS = 810
    }
}
