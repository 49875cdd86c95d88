/*
 * Wraps one shared Gson instance for converting JSON strings to objects and back.
 */
package com.jk.fufeicommon.utils

import com.google.gson.Gson

object FufeiCommonGsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }

    @JvmStatic
    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }
}
