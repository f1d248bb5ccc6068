package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zenmeza.common.data.model.ContentModel
import java.lang.reflect.Type

/**
 * Reads a content subtype from its JSON name; null or an empty name reads as null. Writes the name.
 */
class ModelSubtypeAdapter : JsonDeserializer<ContentModel.Subtype?>, JsonSerializer<ContentModel.Subtype?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): ContentModel.Subtype? {
        if (json == null || json.isJsonNull) return null
        val value = json.asString
        return if (value.isEmpty()) null else ContentModel.Subtype(value)
    }

    override fun serialize(
        src: ContentModel.Subtype?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return if (src == null) null else JsonPrimitive(src.value)
    }
}
