// Stand-in for the HyprMX SDK's ConnectionConfiguration (HyprMX is not served): how a NetworkController
// request connects. Every value has a default, as NetworkControllerDefaults relies on.
package com.hyprmx.android.sdk.network

class ConnectionConfiguration(
    val followRedirects: Boolean = true,
    val connectTimeoutMillis: Int = 30_000,
    val readTimeoutMillis: Int = 30_000
)
