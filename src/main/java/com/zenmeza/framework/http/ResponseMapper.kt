package com.zenmeza.framework.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenmeza.common.data.model.ActionResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Turns a retrofit response into one HttpResult, or into an ApiError when the status is outside
 * 200-299 or the body is empty. The error carries the HTTP code, the "status" and "message" of a
 * JSON error body when there is one, and that body read as an ActionResult.
 */
class ResponseMapper<T> : Function<Response<T>, ObservableSource<HttpResult<T>>> {
    override fun apply(response: Response<T>): ObservableSource<HttpResult<T>> {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return Observable.just(HttpResult(body, response.message()))
        }
        val errorText = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        val json = try {
            errorText?.let { gson.fromJson(it, JsonObject::class.java) }
        } catch (e: Exception) {
            null
        }
        val status = json?.get("status")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: -1
        val message = json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: response.message() ?: ""
        val result = try {
            json?.let { gson.fromJson(it, ActionResult::class.java) }
        } catch (e: Exception) {
            null
        }
        return Observable.error(ApiError(response.code(), status, message, response.raw().request().url().toString(), result))
    }

    private companion object {
        val gson = Gson()
    }
}
