/*
 * Helpers for reading JSON from org.json and Gson values without throwing. They test objects for
 * emptiness or for non-null keys, convert a JSONArray to a typed list, clamp colour channels, and
 * read single string or int values from raw JSON text. Parse errors are logged through FLog and
 * turned into a default value rather than passed to the caller.
 */
package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.modules.log.FLog
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

internal fun JSONObject.isEmpty(): Boolean = this.length() < 1

internal fun JSONObject?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

/**
 * A null array gives null; an empty one gives an empty list.
 */
internal inline fun <reified T : Any> JSONArray?.toList(): List<T>? {
    this ?: return null
    val list = arrayListOf<T>()
    if (length() < 1) {
        return list
    }
    for (i in 0 until length()) {
        val element = get(i)
        // Elements that are not a T are skipped, so for toList<String>() the array ["a", 1] gives
        // ["a"].
        if (element != null && (element as? T) != null) {
            list.add(element as T)
        }
    }
    return list
}

/**
 * Clamps the integer at index i to 0..255, so 300 gives 255 and -5 gives 0.
 */
internal fun JSONArray.getColorChannel(i: Int): Int {
    val channel = getInt(i)
    return min(
        max(0, channel),
        255
    )
}

internal fun JSONObject.hasNonNullValueKeys(
    vararg keys: String
): Boolean {
    // With no keys the result is false, not the vacuous true that all() would return.
    if (keys.isEmpty()) {
        return false
    }
    // A key counts only when it is present and its value is not JSON null.
    return keys.all { has(it) && !isNull(it) }
}

/**
 * Null and JSON null count as empty, an object counts as empty when it has no entries and an array
 * when its size is 0.
 */
fun isJsonEmpty(json: JsonElement?): Boolean {
    if (json == null || json.isJsonNull) return true
    if (json.isJsonObject) return json.asJsonObject?.entrySet()?.size.orZero() == 0
    if (json.isJsonArray) return json.asJsonArray?.size() == 0
    if (json.isJsonPrimitive) return json.toString().isBlank()
    return true
}

internal fun getStringValue(json: String?, key: String, default: String): String {
    if (json.isNullOrBlank()) {
        return default
    }
    try {
        val jsonObject = JSONObject(json)
        if (jsonObject.has(key)) {
            // Once the key is present, its value is returned even if it is empty; the default is
            // used only when the key is absent or parsing fails.
            return jsonObject.optString(key)
        }
    } catch (e: JSONException) {
        FLog.e("Json", "getStringValue exception, ${e.message}")

    }
    return default
}

internal fun getIntValue(json: String?, key: String, default: Int): Int {
    if (json.isNullOrBlank()) {
        return default
    }
    try {
        val jsonObject = JSONObject(json)
        if (jsonObject.has(key)) {
            // optInt gives 0 when the value can't be turned into a number, so a present key never
            // falls back to the default.
            return jsonObject.optInt(key)
        }
    } catch (e: JSONException) {
        FLog.e("Json", "getIntValue exception, ${e.message}")
    }
    return default
}

internal fun parseToIntArray(str: String?): IntArray {
    try {
        // A null string becomes "", which JSONArray rejects, so the catch handles it.
        val array = JSONArray(str.nullToEmpty())
        val size = array.length()
        if (size > 0) {
            val result = IntArray(size)
            for (i in 0 until size)
                result[i] = array.getInt(i)
            return result
        }
    } catch (e: JSONException) {
        FLog.e("Json", "parseToIntArray $str exception", e)
    }
    // Any failure, and also an empty array such as "[]", gives the one-element array [0]; "[1,2]"
    // gives [1, 2].
    return intArrayOf(0)
}
