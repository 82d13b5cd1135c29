package com.syvonix.lib.applet.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvonix.lib.applet.client.FinAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebKitWebViewAdapterTest {

    /** What a page's script calls: window.PageBridge.publishHandler(event, params). */
    public static class PageBridge {
        final List<String> messages = new ArrayList<>();

        @JavascriptInterface
        public void publishHandler(String event, String params) {
            messages.add(event + " " + params);
        }
    }

    @Test
    public void loadsPageAndItsBridgeMessageReachesTheHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebKitWebViewAdapter adapter = new WebKitWebViewAdapter(activity, new FinAppConfig());
        activity.setContentView(adapter.getWebView());
        List<Object> finished = new ArrayList<>();
        adapter.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(IWebView view, String url) {
                finished.add(view);
                finished.add(url);
            }
        });
        PageBridge bridge = new PageBridge();
        adapter.addJavascriptInterface(bridge, "PageBridge");

        adapter.loadUrl("file:///android_asset/page.html");
        WebView webView = (WebView) adapter.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/page.html", shadow.getLastLoadedUrl());
        // The engine reports the finished page; the runtime's client hears it from the adapter.
        shadow.getWebViewClient().onPageFinished(webView, "file:///android_asset/page.html");
        assertSame(adapter, finished.get(0));
        assertEquals("file:///android_asset/page.html", finished.get(1));
        // The page's script calls the object the adapter registered under its name.
        ((PageBridge) shadow.getJavascriptInterface("PageBridge")).publishHandler("custom_event_DOMContentLoaded", "{}");
        assertEquals("custom_event_DOMContentLoaded {}", bridge.messages.get(0));

        adapter.executeJavaScript("PageBridge.publishHandler('ready', '{}')", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PageBridge.publishHandler('ready', '{}')", shadow.getLastEvaluatedJavascript());

        // Once marked destroyed, loads and scripts are dropped.
        adapter.setDestroyed(true);
        adapter.loadUrl("file:///android_asset/other.html");
        adapter.executeJavaScript("late()", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/page.html", shadow.getLastLoadedUrl());
        assertEquals("PageBridge.publishHandler('ready', '{}')", shadow.getLastEvaluatedJavascript());
    }
}
