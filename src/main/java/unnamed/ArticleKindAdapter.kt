/*
 * Gson reads and writes Article.ArticleKind by its string value. Reading scans the enum's values
 * for a match, and writing emits the kind's value as a JSON primitive.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zenmeza.common.data.model.Article
import java.lang.reflect.Type

/**
 * Reads an article kind from its JSON value; a value no kind has reads as null. Writes the value.
 */
class ArticleKindAdapter : JsonDeserializer<Article.ArticleKind?>, JsonSerializer<Article.ArticleKind?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Article.ArticleKind? {
        // The null check runs before asString because Gson's asString fails on a JsonNull element.
        if (json == null || json.isJsonNull) return null
        val value = json.asString
        // This is a linear scan over the declared order, so if two kinds share a value, the first
        // one declared wins.
        return Article.ArticleKind.values().firstOrNull { it.value == value }
    }

    override fun serialize(
        src: Article.ArticleKind?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null kind yields no element rather than a JSON string.
        return if (src == null) null else JsonPrimitive(src.value)
    }
}
