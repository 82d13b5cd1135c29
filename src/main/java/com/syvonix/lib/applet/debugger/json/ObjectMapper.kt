package com.syvonix.lib.applet.debugger.json

import com.syvonix.lib.applet.debugger.json.annotation.JsonField
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a debugger message object into JSON: each @JsonField field under its name, nested message
 * objects and lists turned the same way, null fields left out.
 */
class ObjectMapper {

    fun <T> convertValue(value: Any, type: Class<T>): T {
        return type.cast(toJson(value))
    }

    private fun toJson(value: Any?): Any? {
        return when (value) {
            null, is String, is Number, is Boolean, is JSONObject, is JSONArray -> value
            is Collection<*> -> JSONArray(value.map { toJson(it) })
            else -> {
                val json = JSONObject()
                var type: Class<*>? = value.javaClass
                while (type != null) {
                    type.declaredFields.filter { it.isAnnotationPresent(JsonField::class.java) }.forEach {
                        it.isAccessible = true
                        json.putOpt(it.name, toJson(it.get(value)))
                    }
                    type = type.superclass
                }
                json
            }
        }
    }
}
