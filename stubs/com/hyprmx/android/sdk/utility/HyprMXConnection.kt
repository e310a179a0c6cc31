// Stand-in for the HyprMX SDK's HyprMXConnection (HyprMX is not served): names the device's current
// connection for the SDK's request parameters: "wifi", "cellular" or "none".
package com.hyprmx.android.sdk.utility

import android.content.Context
import android.net.ConnectivityManager

object HyprMXConnection {
    @Suppress("DEPRECATION")
    fun getConnectionTypeForRequest(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = connectivityManager?.activeNetworkInfo
        return when {
            network == null || !network.isConnected -> "none"
            network.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "cellular"
        }
    }
}
