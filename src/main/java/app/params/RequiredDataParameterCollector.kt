/*
 * Wraps a fixed string map as a JSON object, so its entries merge into request parameters
 * unchanged.
 */
package app.params

import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

class RequiredDataParameterCollector(private val requiredDataMap:Map<String,String>):
ParameterCollectorIf{
    override suspend fun getParameters(): JSONObject{
        return JSONObject(requiredDataMap)
    }
}
