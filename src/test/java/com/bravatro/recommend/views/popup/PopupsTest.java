package com.bravatro.recommend.views.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bravatro.recommend.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** The wheel turned by one row up, then confirmed: the next item reaches the listener. */
    @Test
    public void pickerHandsTheChosenItemToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowPickerPopup popup = new ShowPickerPopup(activity);
        List<String> picked = new ArrayList<>();
        popup.setData("性别", Arrays.asList("男", "女", "保密"), 0);
        popup.setOnPickListener((index, item) -> picked.add(index + ":" + item));
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.popupWindow.isShowing());

        WheelView wheel = popup.wv;
        float row = wheel.getMeasuredHeight() / 5f;
        drag(wheel, 3 * row, 2 * row); // one row up selects the next item
        assertEquals("女", wheel.getSelectedItem());
        drag(wheel, 0, 10 * row); // far down stops at the first item
        assertEquals(0, wheel.getSelectedIndex());
        drag(wheel, 3 * row, row);

        assertTrue(popup.tvSure.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("2:保密"), picked);
        assertFalse(popup.popupWindow.isShowing());

        // closing without confirming reports nothing
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.llClose.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertFalse(popup.popupWindow.isShowing());
    }
}
