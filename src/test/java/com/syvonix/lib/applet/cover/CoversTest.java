package com.syvonix.lib.applet.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.pagecontainer.PageCore;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/**
 * A launched applet's page sends cover commands through its script bridge: insertTextView shows
 * a text cover at its place over the page, updateTextView changes its text and place,
 * removeTextView takes it away; each command is answered to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CoversTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private static float dp(float value) {
        return value * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    private static final String TEXT = "{\"viewId\":\"c1\",\"position\":{\"left\":%d,\"top\":20,\"width\":100,\"height\":30},"
            + "\"label\":{\"content\":\"%s\"}}";

    @Test
    public void aTextCoverIsInsertedUpdatedAndRemovedByThePagesCommands() throws Exception {
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "coverApp");
        PageCore page = activity.getAppHost().currentPage().getPageCore();
        WebView webView = (WebView) page.getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(webView).getJavascriptInterface(PageJSBridge.NAME);
        View window = activity.getWindow().getDecorView();

        bridge.invokeHandler("insertTextView", String.format(TEXT, 10, "Hello"), "1");
        shadowOf(Looper.getMainLooper()).idle();
        TextCoverView cover = window.findViewWithTag("c1");
        assertTrue(cover.isShown());
        assertEquals("Hello", cover.getContentView().getText().toString());
        assertEquals(dp(10), ((FrameLayout.LayoutParams) cover.getLayoutParams()).leftMargin, 1f);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().contains("invokeCallbackHandler(1,{\"errMsg\":\"insertTextView:ok\"}"));

        bridge.invokeHandler("updateTextView", String.format(TEXT, 40, "Bye"), "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bye", cover.getContentView().getText().toString());
        assertEquals(dp(40), ((FrameLayout.LayoutParams) cover.getLayoutParams()).leftMargin, 1f);

        bridge.invokeHandler("removeTextView", "{\"viewId\":\"c1\"}", "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window.findViewWithTag("c1"));
        assertFalse(cover.isShown());
    }
}
