// Stand-in for the HyprMX SDK's Placement (HyprMX is not served): an ad placement, as PlacementListener
// receives it.
package com.hyprmx.android.sdk.placement

interface Placement
