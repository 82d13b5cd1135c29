package com.syvonix.lib.applet.canvas

import org.json.JSONArray

/**
 * Only entry 0 is read; later entries are ignored, and a non-string value becomes its text.
 */
internal object StringParser : (JSONArray) -> CanvasContext.Result2<String> {

    override fun invoke(data: JSONArray): CanvasContext.Result2<String> {
        return CanvasContext.Result2.of(data.optString(0))
    }
}
