package com.syvonix.lib.applet.modules.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvonix.lib.applet.page.view.webview.FinWebView

/** A picture of a web view: what it shows, or (full) its whole content height. */
object WebViewCapture {

    fun capture(webView: FinWebView, full: Boolean): Bitmap {
        val view = webView.webView
        val width = view.width.coerceAtLeast(1)
        val height = (if (full) maxOf(view.height, webView.iWebView.getContentHeight()) else view.height).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
