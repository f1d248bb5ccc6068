package com.zenmeza.period.data.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * A server record kept as its JSON object, read and written whole by [typeAdapter]
 * (unnamed.ModelTypeAdapterFactory hands that adapter to Gson).
 */
class JsonRecord(val json: JsonObject) {

    companion object {
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<JsonRecord> = object : TypeAdapter<JsonRecord>() {
            private val objects = gson.getAdapter(JsonObject::class.java)

            override fun write(out: JsonWriter, value: JsonRecord?) {
                if (value == null) out.nullValue() else objects.write(out, value.json)
            }

            override fun read(reader: JsonReader): JsonRecord? = objects.read(reader)?.let { JsonRecord(it) }
        }
    }
}
