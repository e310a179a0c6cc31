// Stand-in for the HyprMX SDK's NetworkResponse (HyprMX is not served): the result of a NetworkController
// request, the value read from a successful response with its headers, or a failure.
package com.hyprmx.android.sdk.network

sealed class NetworkResponse<out T> {
    class Success<T>(val value: T, val headers: Map<String, List<String>>) : NetworkResponse<T>()
    class Failure(val message: String) : NetworkResponse<Nothing>()
}
