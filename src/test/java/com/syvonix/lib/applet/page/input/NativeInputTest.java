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

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.components.keyboard.IDKeyboard;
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
 * onKeyboardConfirm, and hideKeyboard ends the editing with onKeyboardComplete; an idcard input
 * types on the runtime's digit keypad instead of the system keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeInputTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private WebView page;

    private FinAppHomeActivity home;
    private PageJSBridge bridge;

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page of a launched applet shows the native input that params describe. */
    private EmbeddedEditText showKeyboard(String params) throws Exception {
        home = TestApplets.launch(stub.server, "in1", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        page = (WebView) home.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        bridge = (PageJSBridge) shadowOf(page).getJavascriptInterface(PageJSBridge.NAME);
        bridge.invokeHandler("showKeyboard", params, "3");
        shadowOf(Looper.getMainLooper()).idle();
        EmbeddedEditText editor = find(home.getWindow().getDecorView(), EmbeddedEditText.class);
        assertNotNull(editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertTrue(editor.hasFocus());
        return editor;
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
        EmbeddedEditText editor = showKeyboard("{\"inputId\":5,\"value\":\"\",\"confirmType\":\"send\",\"confirmHold\":true}");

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

    @Test
    public void idCardInputTypesOnTheDigitKeypad() throws Exception {
        EmbeddedEditText editor = showKeyboard("{\"inputId\":6,\"type\":\"idcard\",\"value\":\"\"}");
        IDKeyboard keypad = find(home.getWindow().getDecorView(), IDKeyboard.class);
        assertEquals(View.VISIBLE, keypad.getVisibility());

        for (int key : new int[]{R.id.b1, R.id.bX, R.id.b2, R.id.bdel}) keypad.findViewById(key).performClick();
        assertEquals("1X", editor.getText().toString());
        assertEquals("1X", lastEvent("setKeyboardValue").getString("value"));

        keypad.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, keypad.getVisibility());
        assertEquals("1X", lastEvent("onKeyboardComplete").getString("value"));
    }
}
