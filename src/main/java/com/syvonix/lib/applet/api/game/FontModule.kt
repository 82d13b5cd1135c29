/*
 * Provides two synchronous font APIs to the game runtime. "loadFontSync" resolves an
 * applet-relative path to a file and passes it to GameManager.loadFont. "getTextLineHeight"
 * measures the line height of a font described by style, weight, size and family. Both handlers
 * return JSON strings built with apiOk or apiFailString.
 */
package com.syvonix.lib.applet.api.game

import android.graphics.Paint
import android.graphics.Typeface
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.IApiHandler
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.crypto.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.utils.AssetUtils
import org.json.JSONObject

class FontModule(private val host: Host) : GameModule(host.activity as FinAppHomeActivity) {

    companion object {

    }

    private val supportedActions = mapOf(
        "loadFontSync" to createLoadFontHandler(),
        "getTextLineHeight" to createTextLineHeightHandler()
    )

    private fun createTextLineHeightHandler() = TextLineHeightHandler()

    class TextLineHeightHandler : ApiHandler() {

        // One Paint is reused for every call to this handler and reset each time, so typeface or
        // size settings from an earlier call do not carry over.
        private val paint = Paint()

        override fun handleSync(event: String, data: JSONObject): String {
            val fontStyle = data.optString("fontStyle", "normal")
            val fontWeight = data.optString("fontWeight", "normal")
            val fontSize = data.optDouble("fontSize", 16.0)
            val fontFamily = data.optString("fontFamily")
            val text = data.optString("text")
            paint.reset()
            // Only the exact strings "italic" and "bold" count, so fontWeight "700" falls through
            // to NORMAL, while italic plus bold gives BOLD_ITALIC.
            val italic = fontStyle == "italic"
            val bold = fontWeight == "bold"
            paint.typeface = Typeface.create(fontFamily, if (italic && bold) {
                Typeface.BOLD_ITALIC
            } else if (italic) {
                Typeface.ITALIC
            } else if (bold) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            })
            paint.measureText(text)
            paint.textSize = fontSize.toFloat()
            // The height is bottom minus top of the integer font metrics at the requested size,
            // returned as a string; for example, a top of -19 and a bottom of 5 give "24".
            return apiOk(event).put(
                "data",
                (paint.fontMetricsInt.bottom - paint.fontMetricsInt.top).toString()
            ).toString()
        }
    }

    private fun createLoadFontHandler() = object : ApiHandler() {
        override fun handleSync(event: String, data: JSONObject): String {
            val path = data.optString("path")
            return if (path != null) {
                // For applets where isFtpkgApplet is true, the file from appConfig is replaced by
                // the one AssetUtils resolves; otherwise the local app file is used.
                var fontFile = host.appConfig.getLocalFile(activity, path)
                if (EncryptionUtils.isFtpkgApplet(host.appId)) {
                    fontFile = AssetUtils.getAppletResFile(host, path)
                }
                if (fontFile.exists()) {
                    val result = gameManager.loadFont(fontFile)
                    apiOk(event).put("data", result).toString()
                } else {
                    apiFailString(event, "Font file not exists")
                }
            } else {
                apiFailString(event, "path not found")
            }
        }
    }

    override fun handlers(): Map<String, IApiHandler> {
        return supportedActions
    }

}
