/*
 * Gives Java callers a static ad-expiry handler that does nothing and ignores both arguments, even
 * a null listener.
 */
package app.placement

import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener

object PlacementListenerDefaults {
    // Default implementation of PlacementListener.onAdExpired: does nothing.
    @JvmStatic
    fun onAdExpired(listener: PlacementListener?, placement: Placement) {
    }
}
