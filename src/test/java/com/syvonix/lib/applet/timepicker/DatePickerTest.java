package com.syvonix.lib.applet.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * A page of a launched applet calls showDatePickerView (mode date) through its bridge: the wheels
 * open on the given value, the user turns them and confirms, and the page's callback gets the
 * chosen date.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private static void collect(View view, List<View> into) {
        if (view instanceof NumberPicker || view instanceof TextView) into.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The user turns wheel to index. */
    private static void turn(NumberPicker wheel, int index) {
        int old = wheel.getValue();
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
    }

    /** The wheels of the picker the page opened last. */
    private static List<NumberPicker> openedWheels() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        return wheels;
    }

    @Test
    public void aRangeWithinOneMonthOrOneHourEndsAtItsEnd() throws Exception {
        FinAppHomeActivity home = TestApplets.launch(stub.server, "dp2", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        WebView page = (WebView) home.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(page).getJavascriptInterface(PageJSBridge.NAME);

        // 10 to 20 May: eleven days
        bridge.invokeHandler("showDatePickerView", "{\"mode\":\"date\",\"value\":\"2024-05-12\",\"start\":\"2024-05-10\",\"end\":\"2024-05-20\"}", "8");
        assertEquals(10, openedWheels().get(2).getMaxValue());
        // 10:15 to 10:40: minutes 15 to 40
        bridge.invokeHandler("showDatePickerView", "{\"mode\":\"time\",\"value\":\"10:20\",\"start\":\"10:15\",\"end\":\"10:40\"}", "9");
        assertEquals(25, openedWheels().get(1).getMaxValue());
    }

    @Test
    public void chosenDateReachesThePagesCallback() throws Exception {
        FinAppHomeActivity home = TestApplets.launch(stub.server, "dp1", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        WebView page = (WebView) home.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();

        PageJSBridge bridge = (PageJSBridge) shadowOf(page).getJavascriptInterface(PageJSBridge.NAME);
        bridge.invokeHandler("showDatePickerView", "{\"mode\":\"date\",\"value\":\"2024-05-20\",\"start\":\"2024-01-01\",\"end\":\"2025-12-31\"}", "7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Dialog sheet = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(sheet.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        TextView done = null;
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if (home.getString(R.string.fin_applet_text_area_done).contentEquals(((TextView) v).getText())) done = (TextView) v;
        }
        assertEquals(3, wheels.size());
        assertEquals("2024", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()].substring(0, 4));
        assertEquals(19, wheels.get(2).getValue());

        turn(wheels.get(1), 5);
        turn(wheels.get(2), 29);
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:FinChatJSBridge.invokeCallbackHandler(7,"));
        JSONObject answer = new JSONObject(script.substring(script.indexOf(",") + 1, script.length() - 1));
        assertEquals("showDatePickerView:ok", answer.getString("errMsg"));
        assertEquals("2024-06-30", answer.getString("value"));
        assertFalse(sheet.isShowing());
    }
}
