/*
 * Adds Kotlin extension shortcuts over JSONUtil that turn any value into JSON text and parse a
 * string into a reified type.
 */
package com.talnerex.travel.utils

import com.elvishew.xlog.XLog
import com.google.gson.GsonBuilder
import java.math.BigDecimal

fun Any?.toJSON(prettyPrinting: Boolean = false): String {
    // A null receiver yields the literal text null without calling Gson.
    if (this === null) return "null"

    return try {
        if (prettyPrinting) {
            GsonBuilder().setPrettyPrinting().create().toJson(this)
        } else {
            JSONUtil.toJSON(this)
        }
    } catch (e: Exception) {
        // On a serialisation exception the error is logged and an empty string is returned instead
        // of throwing.
        XLog.e("JSON 格式化错误  ${e.message}")
        ""
    }
}

inline fun <reified T> String.fromJSON(): T {
    // T::class.java passes the erased class, so generic targets such as List lose their element
    // type here.
    return JSONUtil.fromJSON(this, T::class.java)
}

fun test() {
    val bigDecimal = "1".toBigDecimal()
    bigDecimal.add(bigDecimal)

    1 to 2
}

fun BigDecimal.plus(b: BigDecimal): BigDecimal {

    return this
}
