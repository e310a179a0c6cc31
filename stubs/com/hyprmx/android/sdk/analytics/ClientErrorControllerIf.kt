// Stand-in for the HyprMX SDK's ClientErrorControllerIf (HyprMX is not served): where the SDK's code
// reports its client errors, with a type, a message and a severity.
package com.hyprmx.android.sdk.analytics

import app.media.ClientErrorType

interface ClientErrorControllerIf {
    fun sendClientError(type: ClientErrorType, message: String, severity: Int)
}
