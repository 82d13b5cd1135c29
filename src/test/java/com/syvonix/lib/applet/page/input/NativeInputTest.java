package com.syvonix.lib.applet.page.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * A launched applet's page shows a native input (showKeyboard) through its bridge: the editor
 * takes the focus, what the user types goes to the page as setKeyboardValue, the confirm key as
 * onKeyboardConfirm, and hideKeyboard ends the editing with onKeyboardComplete.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeInputTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private WebView page;

    private static EmbeddedEditText find(View view) {
        if (view instanceof EmbeddedEditText) return (EmbeddedEditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EmbeddedEditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last event the page heard: its name and data. */
    private JSONObject lastEvent(String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:FinChatJSBridge.subscribeHandler('" + name + "',";
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.lastIndexOf(',')));
    }

    @Test
    public void typedTextConfirmAndEndReachThePage() throws Exception {
        FinAppHomeActivity home = TestApplets.launch(stub.server, "in1", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        page = (WebView) home.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(page).getJavascriptInterface(PageJSBridge.NAME);

        bridge.invokeHandler("showKeyboard", "{\"inputId\":5,\"value\":\"\",\"confirmType\":\"send\",\"confirmHold\":true}", "3");
        shadowOf(Looper.getMainLooper()).idle();
        EmbeddedEditText editor = find(home.getWindow().getDecorView());
        assertNotNull(editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertTrue(editor.hasFocus());

        editor.append("hi");
        JSONObject typed = lastEvent("setKeyboardValue");
        assertEquals("hi", typed.getString("value"));
        assertEquals(5, typed.getLong("inputId"));

        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("hi", lastEvent("onKeyboardConfirm").getString("value"));
        assertEquals(View.VISIBLE, editor.getVisibility());

        bridge.invokeHandler("hideKeyboard", "{}", null);
        assertEquals("hi", lastEvent("onKeyboardComplete").getString("value"));
        assertEquals(View.GONE, editor.getVisibility());
    }
}
