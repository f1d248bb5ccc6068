/*
 * Stores typed values as Gson JSON strings through the subclass's putString and getString. Readers
 * return null when the key is absent.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

abstract class JsonPreferences(private val gson: Gson)
{
    abstract fun putString(key: String, value: String)
    abstract fun getString(key: String): String?

    fun <T> putValue(key: String, value: T?)
    {
        // When safeGetValue yields null, nothing is written and the old value stays.
        safeGetValue { gson.toJson(value) }?.let {
            putString(key, it)
        }
    }

    fun <T> put(key: String, value: T?) = putValue(key, value)

    fun <T> getValue(key: String, type: Class<T>): T?
    {
        // Unlike getList, a malformed JSON string here reaches gson.fromJson with no safeGetValue
        // around it.
        return getString(key)?.let {
            gson.fromJson(it, type)
        }
    }

    fun <T> getValueOfType(key: String, type: Type): T?
    {
        return getString(key)?.let {
            gson.fromJson(it, type)
        }
    }

    fun <T> putList(key: String, data: List<T>)
    {
        putString(key, gson.toJson(data))
    }

    fun <T> getList(key: String, type: Class<T>): List<T>?
    {
        val json = getString(key)

        return json?.let {
            safeGetValue {
                // Builds an ArrayList<type> token at runtime, since the Class parameter alone
                // cannot describe a generic list to Gson.
                val listType = TypeToken.getParameterized(ArrayList::class
                        .java, type).type

                gson.fromJson(it, listType) as List<T>
            }
        }
    }
}
