/*
 * Wraps another WebChromeClient and forwards each overridden callback to it. When no delegate is
 * set, it falls back to the WebChromeClient default. Methods that return a value pass the
 * delegate's answer through unchanged, so the delegate's true, false or null decides the outcome
 * just as the base class would. onProgressChanged is the one override that always runs the base
 * implementation and then also notifies the delegate. setDelegate can swap the target from inside
 * the package, and the change takes effect on the next callback.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class WebChromeClientDelegate extends WebChromeClient {
    /**
     * May be null. Each method reads it at call time, so replacing or clearing it needs no other
     * change.
     */
    protected WebChromeClient mDelegate;

    public WebChromeClientDelegate(WebChromeClient delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Package-private, so only code in this package can swap the target after construction.
     */
    void setDelegate(WebChromeClient delegate) {
        this.mDelegate = delegate;
    }

    /**
     * The poster comes from the delegate when one is set, otherwise from the base class.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return mDelegate != null ? mDelegate.getDefaultVideoPoster()
                : super.getDefaultVideoPoster();
    }

    /**
     * A null result from the delegate is returned as is; it does not fall back to the base view.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return mDelegate != null ? mDelegate.getVideoLoadingProgressView()
                : super.getVideoLoadingProgressView();
    }

    /**
     * The callback is handed over as is, and whichever side handles it decides whether it is
     * invoked.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (mDelegate != null) {
            mDelegate.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    /**
     * Forwards the request to close window, which is the WebView the page asked to close.
     */
    @Override
    public void onCloseWindow(WebView window) {
        if (mDelegate != null) {
            mDelegate.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    /**
     * The legacy string form is forwarded independently of the ConsoleMessage overload further
     * down.
     */
    @Override
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (mDelegate != null) {
            mDelegate.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    /**
     * Returning true means the handler will deliver resultMsg with a new WebView, and the
     * delegate's answer is passed through unchanged.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
            Message resultMsg) {
        return mDelegate != null ? mDelegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * All five quota values and the updater reach the delegate unchanged, so it alone sets the new
     * quota.
     */
    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mDelegate != null) {
            mDelegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

    }

    /**
     * Pairs with the show prompt below; both go to the same delegate, so it can dismiss a prompt
     * it showed.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mDelegate != null) {
            mDelegate.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * Forwards the callback object itself, so the delegate grants or denies access for the origin.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {

        if (mDelegate != null) {
            mDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    /**
     * Goes to the same target as onShowCustomView, which keeps the show and hide calls paired.
     */
    @Override
    public void onHideCustomView() {

        if (mDelegate != null) {
            mDelegate.onHideCustomView();
        } else {
            super.onHideCustomView();
        }


    }

    /**
     * A true result means the handler took over and must confirm or cancel the JsResult; false
     * lets WebView show its own dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    /**
     * The same JsResult contract as onJsAlert applies to the leave-page dialog.
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsBeforeUnload(view, url, message, result)
                : super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * The delegate's return value decides whether WebView shows its own confirm dialog.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsConfirm(view, url, message, result)
                : super.onJsConfirm(view, url, message, result);
    }

    /**
     * defaultValue is passed through so the delegate can prefill its prompt and complete
     * JsPromptResult.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return mDelegate != null ? mDelegate.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * The delegate's answer is returned directly.
     */
    @Override
    public boolean onJsTimeout() {
        return mDelegate != null ? mDelegate.onJsTimeout()
                : super.onJsTimeout();
    }

    /**
     * The request object is handed over, so granting or denying it falls to whichever side
     * receives it.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {

        if (mDelegate != null) {
            mDelegate.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    /**
     * Cancellation goes to the same target as the request, so a delegate can drop a pending grant.
     */
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (mDelegate != null) {
            mDelegate.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    /**
     * Base first, then the delegate too: here the delegate adds to the base behaviour instead of
     * replacing it.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mDelegate != null) {
            mDelegate.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The updater is passed on so the delegate can answer with a new cache quota.
     */
    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        if (mDelegate != null) {
            mDelegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    /**
     * The icon is forwarded only; nothing is cached here.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (mDelegate != null) {
            mDelegate.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    /**
     * With no delegate, the title goes to the base class.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) {
            mDelegate.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * precomposed is passed through unchanged with the URL.
     */
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {

        if (mDelegate != null) {
            mDelegate.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

    }

    /**
     * Focus requests for view reach the delegate unchanged.
     */
    @Override
    public void onRequestFocus(WebView view) {

        if (mDelegate != null) {
            mDelegate.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    /**
     * The callback must reach whoever shows the view so that it can later end full screen.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mDelegate != null) {
            mDelegate.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }

    }

    /**
     * When true is returned, filePathCallback must eventually be invoked; the delegate's decision
     * is passed through.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return mDelegate != null ? mDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * The delegate's return value decides whether the message counts as handled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return mDelegate != null ? mDelegate.onConsoleMessage(consoleMessage)
                : super.onConsoleMessage(consoleMessage);
    }

    /**
     * The orientation overload reaches only the delegate's method with this same signature,
     * separately from the two-argument form.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (mDelegate != null) {
            mDelegate.onShowCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }

    }


}
