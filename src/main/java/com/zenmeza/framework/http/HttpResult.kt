package com.zenmeza.framework.http

/**
 * Only data is readable outside this class; message stays private.
 */
class HttpResult<out T>(val data: T, private val message: String?)
