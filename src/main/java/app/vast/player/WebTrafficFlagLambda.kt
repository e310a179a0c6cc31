package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

import kotlinx.coroutines.CoroutineScope

// Sets the controller's traffic flag, then closes the ad with an unknown close action.
internal class WebTrafficFlagLambda(private val trafficViewController: HyprMXWebTrafficViewController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Set before closeAd so the close runs with trafficFlag already true.
        trafficViewController.trafficFlag = true
        trafficViewController.closeAd(AdClosedAction.UNKNOWN)
    }
}
