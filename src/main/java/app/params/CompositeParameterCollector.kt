/*
 * Merges the JSON from several parameter collectors into one object, querying them one after
 * another in the order they were passed.
 */
package app.params

import app.util.mergeJson
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

class CompositeParameterCollector(vararg parameters: ParameterCollectorIf) : ParameterCollectorIf {
    private val collectors = parameters
    override suspend fun getParameters(): JSONObject {
        val combinedParameters = JSONObject()
        // The suspend calls run in sequence, so the merge order follows constructor order; how a
        // key clash resolves depends on mergeJson.
        collectors.forEach { collector ->
            val parameters = collector.getParameters()
            mergeJson(combinedParameters, parameters)
        }
        return combinedParameters
    }
}
