// Stand-in for the HyprMX SDK's AdClosedAction (HyprMX is not served): why an ad screen was closed.
package com.hyprmx.android.sdk.analytics

enum class AdClosedAction {
    UNKNOWN,
    NATIVE_CLOSE_BUTTON
}
