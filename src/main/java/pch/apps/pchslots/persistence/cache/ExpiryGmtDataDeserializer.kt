/*
 * Rebuilds an ExpiryGmtDataBuilder.Data from a JSON object by reading its data, gmt and
 * validUntilTimeInMillis entries.
 */
package pch.apps.pchslots.persistence.cache

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ExpiryGmtDataDeserializer: JsonDeserializer<Any> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        var gmt : String? = null
        var data : Boolean? = null
        var validUntil: Long? = null
        // Unknown keys are skipped. The data entry is read only as a Boolean.
        json.asJsonObject
            .entrySet()
            .forEach {
                when (it.key) {
                    "data" -> data = it.value.asBoolean
                    "gmt" -> gmt = it.value.asString
                    "validUntilTimeInMillis" -> validUntil = it.value.asLong
                }
            }
        // All three keys must be present. If one is missing, its non-null assertion throws a
        // NullPointerException.
        return ExpiryGmtDataBuilder.Data(data!!, gmt!!, validUntil!!)
    }
}
