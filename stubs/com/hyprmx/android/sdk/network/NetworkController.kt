// Stand-in for the HyprMX SDK's NetworkController (HyprMX is not served): the SDK's HTTP requests.
// request hands the response body to callback and returns what it read; app/network/requests/
// NetworkControllerDefaults holds the bodies of its default arguments as Java sees them.
package com.hyprmx.android.sdk.network

import java.io.InputStream

interface NetworkController {
    suspend fun <T> request(
        url: String,
        body: String? = null,
        method: String = "GET",
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration(),
        callback: suspend (InputStream) -> T
    ): NetworkResponse<T>

    suspend fun getRequest(
        url: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>

    suspend fun postRequest(
        url: String,
        body: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>
}
