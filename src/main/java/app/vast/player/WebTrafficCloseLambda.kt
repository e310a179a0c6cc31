/*
 * Gives a web traffic view controller a callable, suspending close step for use from coroutine
 * code.
 */
package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

import kotlinx.coroutines.CoroutineScope

// Closes the ad with an unknown close action.
internal class WebTrafficCloseLambda(private val trafficViewController: HyprMXWebTrafficViewController) {
    /**
     * Unlike WebTrafficFlagLambda, this sets no flag before closing.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        trafficViewController.closeAd(AdClosedAction.UNKNOWN)
    }
}
