/*
 * Builds a FramesDefinition from a JSON object whose keys are frame names and whose values
 * describe each frame. Gson passes the element to deserialize, which walks every entry. For each
 * one it parses the four size objects into SizeDefinition with a plain Gson, reads the two
 * booleans, and stores a FrameDefinition under the entry key.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.HashMap

class FramesDefinitionDeserializer : JsonDeserializer<FramesDefinition> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) : FramesDefinition {

        // Throws IllegalStateException if the element is not a JSON object.
        val jsonObject = json.asJsonObject

        val hmFrames: HashMap<String, FrameDefinition> = HashMap()

        for ((key, value) in jsonObject.entrySet()) {

            val name = key.toString()
            // A default Gson, so the nested sizes skip any adapters registered on the caller's
            // Gson.
            val gson = Gson()
            var spriteSourceSize: SizeDefinition? = null
            var pivot: SizeDefinition? = null
            // The booleans stay false when their keys are missing.
            var rotated = false
            var sourceSize: SizeDefinition? = null
            var trimmed = false
            var frame: SizeDefinition? = null

            if (value.asJsonObject.has("spriteSourceSize")) {
                spriteSourceSize = gson.fromJson(value.asJsonObject.get("spriteSourceSize").asJsonObject, SizeDefinition::class.java)
            }

            if (value.asJsonObject.has("pivot")) {
                pivot = gson.fromJson(value.asJsonObject.get("pivot").asJsonObject, SizeDefinition::class.java)
            }

            if (value.asJsonObject.has("rotated")) {
                rotated = value.asJsonObject.get("rotated").asBoolean
            }

            if (value.asJsonObject.has("sourceSize")) {
                sourceSize = gson.fromJson(value.asJsonObject.get("sourceSize").asJsonObject, SizeDefinition::class.java)
            }

            if (value.asJsonObject.has("trimmed")) {
                trimmed = value.asJsonObject.get("trimmed").asBoolean
            }

            if (value.asJsonObject.has("frame")) {
                frame = gson.fromJson(value.asJsonObject.get("frame").asJsonObject, SizeDefinition::class.java)
            }

            // A missing size object makes its !! throw NullPointerException, which ends the whole
            // parse. For example, one entry without pivot aborts the parse even when every other
            // entry is complete.
            hmFrames[name] = FrameDefinition(
                name,
                spriteSourceSize!!,
                pivot!!,
                rotated,
                sourceSize!!,
                trimmed,
                frame!!
            )
        }

        // An empty JSON object yields an empty map.
        return FramesDefinition(hmFrames)
    }
}
