/*
 * Gives every response model its code and message with defaults 0 and "", so an answer that lacks
 * a code reads as not succeeded.
 */
package com.talnerex.travel.network.resp

/**
 * The {code, message} envelope of every backend answer; success is exactly code 200. Callers read
 * isSucceeded both as a function and as a property, so the property's getter has its own JVM name.
 */
open class BaseResponse {
    var code: Int = 0
    var message: String = ""

    fun isSucceeded(): Boolean = code == 200

    val isSucceeded: Boolean
        @JvmName("getIsSucceeded") get() = isSucceeded()
}
