package com.syvonix.lib.applet.utils

import android.content.Context
import org.json.JSONArray
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the runtime's shared preferences under key (String, Int, Long, Boolean, or a
 * List of Strings kept as a JSON array).
 */
class PreferenceDelegate<T>(context: Context, private val key: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    private val preferences = context.getSharedPreferences("fin_applet_preferences", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (defaultValue) {
        is String -> preferences.getString(key, defaultValue)
        is Int -> preferences.getInt(key, defaultValue)
        is Long -> preferences.getLong(key, defaultValue)
        is Boolean -> preferences.getBoolean(key, defaultValue)
        is List<*> -> preferences.getString(key, null)?.let { json ->
            JSONArray(json).let { array -> List(array.length()) { array.getString(it) } }
        } ?: defaultValue
        else -> throw IllegalArgumentException("unsupported preference type of $key")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is List<*> -> editor.putString(key, JSONArray(value).toString())
            else -> throw IllegalArgumentException("unsupported preference type of $key")
        }
        editor.apply()
    }
}
