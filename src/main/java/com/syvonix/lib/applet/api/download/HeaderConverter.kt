/*
 * Converts HTTP headers for JSON use: toMapHeaders flattens OkHttp Headers into a name-to-values
 * map, and toJsonHeaders turns such a map into a JSON object of joined values plus an array of
 * Set-Cookie values.
 */
package com.syvonix.lib.applet.api.download

import okhttp3.Headers

import org.json.JSONArray
import org.json.JSONObject

object HeaderConverter {

    fun toJsonHeaders(headers: Map<String, List<String>>): ResponseHeaders {
        // An empty map gives an empty cookie array and an empty object.
        return if (headers.isEmpty()) {
            ResponseHeaders(JSONArray(), JSONObject())
        } else {
            val jsonHeaders = JSONObject()
            val cookieArray = JSONArray()
            for (key in headers.keys) {
                // joinToString uses its default ", " separator, so values [a, b] become "a, b";
                // the lambda returns each value unchanged and only copies Set-Cookie ones, matched
                // ignoring case.
                jsonHeaders.put(
                    key,
                    headers.getValue(key).joinToString {
                        // Set-Cookie values are also collected on their own
                        if (key.equals("Set-Cookie", true)) {
                            cookieArray.put(it)
                        }
                        it
                    }
                )
            }
            ResponseHeaders(cookieArray, jsonHeaders)
        }
    }

    // Each header name with all of its values
    fun toMapHeaders(headers: Headers): Map<String, List<String>> {
        return headers.names().associateWith {
            headers.values(it)
        }
    }

}
