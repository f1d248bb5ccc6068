package com.zenmeza.framework.http

/**
 * Only data is readable outside this class; message stays private.
 */
class HttpResult<out T>(@get:JvmName("data") val data: T, private val message: String?) {
    // The other names callers read the payload by.
    val response: T get() = data
    val result: T get() = data
    val body: T get() = data
    val value: T get() = data
    fun get(): T = data
    fun getData(): T = data
    operator fun component1(): T = data
}
