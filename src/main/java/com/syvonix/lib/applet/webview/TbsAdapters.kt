package com.syvonix.lib.applet.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import androidx.fragment.app.FragmentActivity
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView

/*
 * What TbsWebViewImpl needs to show the TBS engine's types to its clients as the framework's (and
 * the runtime's own) and to hand the clients' answers back.
 */

object WebViewCompat {
    /** The TBS engine is used unless the host or the applet turns it off, and only once its X5 core runs. */
    fun isTbsEnabled(activity: FragmentActivity, isDisableTbsByConfig: Boolean, isDisableTbsByApplet: Boolean): Boolean =
        !isDisableTbsByConfig && !isDisableTbsByApplet && QbSdk.isTbsCoreInited()
}

class CustomViewCallbackAdapter(private val callback: IX5WebChromeClient.CustomViewCallback) :
    android.webkit.WebChromeClient.CustomViewCallback {
    override fun onCustomViewHidden() = callback.onCustomViewHidden()
}

class CustomViewWithIndexCallbackAdapter(private val callback: IX5WebChromeClient.CustomViewCallback) :
    android.webkit.WebChromeClient.CustomViewCallback {
    override fun onCustomViewHidden() = callback.onCustomViewHidden()
}

class GeolocationCallbackAdapter(private val callback: GeolocationPermissionsCallback) : GeolocationPermissions.Callback {
    override fun invoke(origin: String?, allow: Boolean, retain: Boolean) = callback.invoke(origin, allow, retain)
}

class QuotaUpdaterAdapter(private val updater: com.tencent.smtt.sdk.WebStorage.QuotaUpdater) : WebStorage.QuotaUpdater {
    override fun updateQuota(newQuota: Long) = updater.updateQuota(newQuota)
}

class FileChooserValueCallbackAdapter(callback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>) :
    ValueCallback<Array<Uri>> by callback

class UriValueCallbackAdapter(callback: com.tencent.smtt.sdk.ValueCallback<Uri>) : ValueCallback<Uri> by callback

class VisitedHistoryCallback(callback: com.tencent.smtt.sdk.ValueCallback<Array<String>>) :
    ValueCallback<Array<String>> by callback

/** A script's result for a callback that may be missing; then the result is dropped. */
class JsValueCallbackAdapter(private val callback: ValueCallback<String>?) : com.tencent.smtt.sdk.ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback?.onReceiveValue(value)
    }
}

/** Receives the saved archive's file name (null when saving failed). */
class WebArchiveCallback(private val callback: ValueCallback<String>) : com.tencent.smtt.sdk.ValueCallback<String> {
    override fun onReceiveValue(value: String?) = callback.onReceiveValue(value)
}

internal fun com.tencent.smtt.export.external.interfaces.JsResult.toJsResult(): JsResult {
    val result = this
    return object : JsResult {
        override fun confirm() = result.confirm()

        override fun cancel() = result.cancel()
    }
}

internal fun com.tencent.smtt.export.external.interfaces.JsPromptResult.toJsPromptResult(): JsPromptResult {
    val result = this
    return object : JsPromptResult {
        override fun confirm(value: String?) = result.confirm(value)

        override fun confirm() = result.confirm()

        override fun cancel() = result.cancel()
    }
}

/**
 * The settings of the view. X5's core is never loaded in this build (none is installed), so the
 * TBS view always runs on the framework's WebView, whose settings these are.
 */
internal fun com.tencent.smtt.sdk.WebSettings.toWebSettings(webView: WebView): WebSettings =
    (webView.view as android.webkit.WebView).settings

internal fun com.tencent.smtt.sdk.WebBackForwardList.toWebBackForwardList(): WebBackForwardList {
    val list = this
    return object : WebBackForwardList() {
        override fun getCurrentItem(): WebHistoryItem? = list.currentItem?.toWebHistoryItem()

        override fun getCurrentIndex(): Int = list.currentIndex

        override fun getItemAtIndex(index: Int): WebHistoryItem? = list.getItemAtIndex(index)?.toWebHistoryItem()

        override fun getSize(): Int = list.size

        override fun clone(): WebBackForwardList = this
    }
}

private fun com.tencent.smtt.sdk.WebHistoryItem.toWebHistoryItem(): WebHistoryItem {
    val item = this
    return object : WebHistoryItem() {
        override fun getId(): Int = hashCode()

        override fun getUrl(): String? = item.url

        override fun getOriginalUrl(): String? = item.originalUrl

        override fun getTitle(): String? = item.title

        override fun getFavicon(): Bitmap? = item.favicon

        override fun clone(): WebHistoryItem = this
    }
}

internal fun com.tencent.smtt.export.external.interfaces.WebResourceRequest.toWebResourceRequest(): WebResourceRequest {
    val request = this
    return object : WebResourceRequest {
        override fun getUrl(): Uri = request.url

        override fun isForMainFrame(): Boolean = request.isForMainFrame

        override fun isRedirect(): Boolean = request.isRedirect

        override fun hasGesture(): Boolean = request.hasGesture()

        override fun getMethod(): String = request.method

        override fun getRequestHeaders(): Map<String, String> = request.requestHeaders ?: emptyMap()
    }
}

internal fun com.tencent.smtt.export.external.interfaces.WebResourceResponse.toAndroidWebResourceResponse(): WebResourceResponse =
    WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)

internal fun WebResourceResponse.toTbsWebResourceResponse(): com.tencent.smtt.export.external.interfaces.WebResourceResponse =
    com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)
