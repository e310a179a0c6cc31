/*
 * Supplies the request context string under the "context" key, so a composite collector can merge
 * it with other parameters.
 */
package app.params

import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

/**
 * A collector that adds the request context.
 */
class ContextParameterCollector(private val requestContext:String):
ParameterCollectorIf{
    override suspend fun getParameters(): JSONObject {
       return  JSONObject().apply {
           put("context",requestContext)
       }
    }
}
