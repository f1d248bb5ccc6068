package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.lang.reflect.Type

/**
 * Reads and writes a LocalDateTime as yyyy-MM-dd HH:mm:ss, the pattern of the app's Gson dates
 * without the zone; an empty string reads as null.
 */
class DateTimeAdapter : JsonDeserializer<LocalDateTime?>, JsonSerializer<LocalDateTime?> {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): LocalDateTime? {
        if (json == null || json.isJsonNull) return null
        val text = json.asString
        return if (text.isEmpty()) null else LocalDateTime.parse(text, formatter)
    }

    override fun serialize(
        src: LocalDateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return if (src == null) null else JsonPrimitive(formatter.format(src))
    }
}
