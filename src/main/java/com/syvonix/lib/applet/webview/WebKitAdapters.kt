package com.syvonix.lib.applet.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Picture
import android.view.MotionEvent
import android.webkit.DownloadListener
import android.webkit.ValueCallback

/**
 * The framework WebView that WebKitWebViewAdapter drives: it tells the adapter's scroll listener
 * of each scroll, and lets a touch on a cover view of a hole render view (placed under this
 * transparent view) through to that view.
 */
@SuppressLint("ViewConstructor")
internal class ConfigRestoringWebView(
    private val adapter: WebKitWebViewAdapter,
    context: Context
) : android.webkit.WebView(context) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        adapter.onScrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (adapter.isTouchOnHoleRenderView(event)) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }
}

/** What lies under a point of the page: the framework's hit test type and its url or text. */
class HitTestResultWrapper(val type: Int, val extra: String?)

/** A download listener that may be missing; then downloads are dropped. */
class DownloadListenerAdapter(private val listener: DownloadListener?) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
    }
}

/** A picture listener that may be missing; then new pictures are dropped. */
@Suppress("DEPRECATION")
class PictureListenerAdapter(private val listener: android.webkit.WebView.PictureListener?) : android.webkit.WebView.PictureListener {
    @Deprecated("Deprecated in Java")
    override fun onNewPicture(view: android.webkit.WebView?, picture: Picture?) {
        listener?.onNewPicture(view, picture)
    }
}

/** Receives the saved archive's file name (null when saving failed). */
class SaveWebArchiveCallbackAdapter(callback: ValueCallback<String>) : ValueCallback<String> by callback

/** The framework's dialog results as the runtime's JsResult and JsPromptResult. */
object JsResultAdapter {
    fun wrap(result: android.webkit.JsResult): JsResult = object : JsResult {
        override fun confirm() = result.confirm()

        override fun cancel() = result.cancel()
    }

    fun wrap(result: android.webkit.JsPromptResult): JsPromptResult = object : JsPromptResult {
        override fun confirm(value: String?) = result.confirm(value)

        override fun confirm() = result.confirm()

        override fun cancel() = result.cancel()
    }
}
