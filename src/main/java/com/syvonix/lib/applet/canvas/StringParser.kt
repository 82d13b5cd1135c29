/*
 * Takes the first element of a JSON array as a string; org.json's optString gives an empty string
 * when that element is missing.
 */
package com.syvonix.lib.applet.canvas

import org.json.JSONArray

internal object StringParser : (JSONArray) -> CanvasContext.ParsedValue<String> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<String> {
        return CanvasContext.ParsedValue.of(data.optString(0))
    }
}
