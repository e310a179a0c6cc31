// Stand-in for the HyprMX SDK's PlacementListener (HyprMX is not served): told of a placement's events.
// Its default body is app/placement/PlacementListenerDefaults.
package com.hyprmx.android.sdk.placement

import app.placement.PlacementListenerDefaults

interface PlacementListener {
    fun onAdExpired(placement: Placement) = PlacementListenerDefaults.onAdExpired(this, placement)
}
