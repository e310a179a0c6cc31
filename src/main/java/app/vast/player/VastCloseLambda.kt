package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.CoroutineScope

// Marks the close as requested, then closes the ad with an unknown close action.
class VastCloseLambda(private val viewController: HyprMXVastViewController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Set before closeAd runs, so the close already sees closeRequested as true.
        viewController.closeRequested = true
        viewController.closeAd(AdClosedAction.UNKNOWN)
    }
}
