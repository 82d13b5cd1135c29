package com.syvonix.lib.applet.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebStorage

/**
 * The browser-chrome callbacks of an IWebView (console, dialogs, titles, permissions, full screen,
 * file choosing), whichever engine it runs on. Each default does what the framework's
 * WebChromeClient does by default.
 */
open class WebChromeClient {
    open fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = false
    open fun onProgressChanged(view: IWebView, newProgress: Int) {}
    open fun onReceivedTitle(view: IWebView, title: String?) {}
    open fun onReceivedIcon(view: IWebView, icon: Bitmap?) {}
    open fun onReceivedTouchIconUrl(view: IWebView, url: String?, precomposed: Boolean) {}
    open fun onRequestFocus(view: IWebView) {}
    open fun onCreateWindow(view: IWebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean = false
    open fun onCloseWindow(window: IWebView) {}
    open fun onJsAlert(view: IWebView, url: String?, message: String?, result: JsResult): Boolean = false
    open fun onJsConfirm(view: IWebView, url: String?, message: String?, result: JsResult): Boolean = false
    open fun onJsBeforeUnload(view: IWebView, url: String?, message: String?, result: JsResult): Boolean = false
    open fun onJsPrompt(view: IWebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean = false
    open fun onJsTimeout(): Boolean = true
    open fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) = quotaUpdater.updateQuota(quota)
    open fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {}
    open fun onGeolocationPermissionsHidePrompt() {}
    open fun onPermissionRequest(request: PermissionRequest) = request.deny()
    open fun onPermissionRequestCanceled(request: PermissionRequest) {}
    open fun onShowCustomView(view: View, callback: android.webkit.WebChromeClient.CustomViewCallback) {}
    open fun onShowCustomView(view: View, requestedOrientation: Int, callback: android.webkit.WebChromeClient.CustomViewCallback) {}
    open fun onHideCustomView() {}
    open fun getDefaultVideoPoster(): Bitmap? = null
    open fun getVideoLoadingProgressView(): View? = null
    open fun getVisitedHistory(callback: ValueCallback<Array<String>>) {}
    open fun onShowFileChooser(
        webView: IWebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: android.webkit.WebChromeClient.FileChooserParams
    ): Boolean = false
    /** The older single-file chooser (the TBS engine still asks through it); no file by default. */
    open fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String?, capture: String?) =
        uploadFile.onReceiveValue(null)
}

/** The answer to a page's alert, confirm or before-unload dialog. */
interface JsResult {
    fun confirm()
    fun cancel()
}

/** The answer to a page's prompt dialog. */
interface JsPromptResult : JsResult {
    fun confirm(value: String?)
}
