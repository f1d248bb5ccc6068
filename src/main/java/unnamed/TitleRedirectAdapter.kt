/*
 * Converts TitleRedirect to and from JSON for Gson, accepting either a bare string or an object on
 * input.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zenmeza.common.data.model.TitleRedirect
import java.lang.reflect.Type

class TitleRedirectAdapter : JsonDeserializer<TitleRedirect?>, JsonSerializer<TitleRedirect?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): TitleRedirect? {
        return toModel(json, typeOfT, context)
    }

    override fun serialize(
        src: TitleRedirect?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null model produces no element; otherwise both fields are written under the title and
        // redirect_to keys.
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("title", src.title)
        result.addProperty("redirect_to", src.redirectTo)
        return result
    }

    fun toModel(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): TitleRedirect? {
        if (json == null) return null
        // A bare JSON string becomes a model with only the title set; numbers, booleans, arrays
        // and JSON null fall through to return null.
        if (json.isJsonPrimitive) {
            if (json.asJsonPrimitive.isString) {
                val title = json.asJsonPrimitive.asString
                return TitleRedirect().also {
                    it.title = title
                }
            }
        } else if (json.isJsonObject) {
            // Each key is read through its own runSafelyForResult call, because Gson returns null
            // for a missing key and calling asString on that would throw.
            val title = runSafelyForResult { json.asJsonObject["title"].asString }
            val redirectTo = runSafelyForResult { json.asJsonObject["redirect_to"].asString }
            return TitleRedirect().also {
                it.title = title
                it.redirectTo = redirectTo
            }
        }
        return null
    }
}
