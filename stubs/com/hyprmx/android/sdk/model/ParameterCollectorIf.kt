// Stand-in for the HyprMX SDK's ParameterCollectorIf (HyprMX is not served): a source of request
// parameters, which the SDK's collectors under app/params implement.
package com.hyprmx.android.sdk.model

import org.json.JSONObject

interface ParameterCollectorIf {
    suspend fun getParameters(): JSONObject
}
