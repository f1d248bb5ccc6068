/*
 * Gson adapter that maps LocalDate fields to and from ISO yyyy-MM-dd strings, and treats absent or
 * empty values as null.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.LocalDate
import java.lang.reflect.Type

/**
 * Reads and writes a LocalDate as its yyyy-MM-dd text; an empty string reads as null.
 */
class DayRecordAdapter : JsonDeserializer<LocalDate?>, JsonSerializer<LocalDate?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): LocalDate? {
        if (json == null || json.isJsonNull) return null
        val text = json.asString
        // LocalDate.parse uses the ISO date format, so text such as "2020-3-5", or text with a
        // time part, throws DateTimeParseException instead of returning null.
        return if (text.isEmpty()) null else LocalDate.parse(text)
    }

    override fun serialize(
        src: LocalDate?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return if (src == null) null else JsonPrimitive(src.toString())
    }
}
