/*
 * Wraps Gson for serialising objects and for parsing JSON into a class or a list; each call builds
 * a fresh default Gson through createGson.
 */
package com.talnerex.travel.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object JSONUtil {
    fun createGson(): Gson {
        val gson = GsonBuilder()
            .create()
        return gson
    }

    fun toJSON(data: Any): String {
        val json = createGson().toJson(data)
        return json
    }

    fun <T> fromJSON(data: String, clazz: Class<T>): T {
        return createGson().fromJson(data, clazz)
    }

    inline fun <reified T> fromJSONList(json: String, clazz: Class<T>): List<T> {
        // Reified T lets the anonymous TypeToken capture List<T> with its element type, so Gson
        // builds T items rather than maps.
        val type = object : TypeToken<List<T>>() {}.type
        return createGson().fromJson(json, type)
    }
}
