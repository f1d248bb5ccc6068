/*
 * Carries a failed request as a Throwable: an error code, a status, a message also handed to
 * Throwable, an optional request URL and an optional ActionResult. Equality and hashing use all
 * five fields, so two errors built from the same values are equal.
 */
package com.zenmeza.framework.http

import com.zenmeza.common.data.model.ActionResult

class ApiError(val errorCode: Int, val status: Int, val errorMessage: String, private val requestUrl: String? = null,
               val result: ActionResult? = null) : Throwable(errorMessage) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ApiError) {
            if (this.errorCode != other.errorCode) return false
            if (this.status != other.status) return false
            if (this.errorMessage != other.errorMessage) return false
            if (this.requestUrl != other.requestUrl) return false
            if (this.result != other.result) return false
            return true
        }

        return false
    }

    /**
     * Folds the fields in the order equals compares them, multiplying by 31 at each step; a null
     * URL or result adds 0.
     */
    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + status
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + (requestUrl?.hashCode() ?: 0)
        result = 31 * result + (this.result?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseError(errorCode=$errorCode, status=$status, errorMessage=$errorMessage, requestUrl=$requestUrl, result=$result)"
    }
}
