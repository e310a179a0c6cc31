/*
 * Calls x on the listener's a_5 with AdClosedAction.NATIVE_CLOSE_BUTTON, from a suspending
 * context.
 */
package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXVastViewController.l
import com.hyprmx.android.sdk.analytics.AdClosedAction

internal suspend fun nativeCloseCoroutine(listener: l) {
    with(listener.a_5) {
        x(AdClosedAction.NATIVE_CLOSE_BUTTON)
    }
}
