/*
 * Waits eight seconds, then, if the coroutine is still active and v's progress is not exactly 100,
 * reports a client error with code 2 and calls O().
 */
package app.vast.player

import app.media.ClientErrorType
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun HyprMXVastViewController.thankYouPageCheckCoroutine() {
    // Cancelling the coroutine during this delay ends it here, before any check runs.
    delay(8000)
    if (kotlin.coroutines.coroutineContext.isActive) {
        //Thank you page loading check
        if (v.progress != 100) {
            l0.sendClientError(
                ClientErrorType.HYPRErrorExitingAd,
                "Error loading the thank you page for vast.",
                2
            )
            O()
        }
    }
}
