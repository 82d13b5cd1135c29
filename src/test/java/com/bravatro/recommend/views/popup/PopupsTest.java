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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.base.entities.response.ScreensRes;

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

    /** A filter popup as HomeFragment opens it under the sort bar: a tapped row reports its position. */
    @Test
    public void sortPopupReportsTheTappedOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<ScreensRes.ParamBean> options = new ArrayList<>();
        for (String name : new String[]{"综合排序", "最新发布", "佣金最高"}) {
            ScreensRes.ParamBean option = new ScreensRes.ParamBean();
            option.name = name;
            option.selected = options.isEmpty();
            options.add(option);
        }
        List<Integer> chosen = new ArrayList<>();
        ZhSortPopup popup = new ZhSortPopup(activity);
        popup.setItems(options);
        popup.setSelectListener(chosen::add);
        popup.showAsDropDown(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.popupWindow.isShowing());

        RecyclerView list = popup.rvList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals(3, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(2131364247); // tvTxt
        assertEquals("综合排序", first.getText().toString());
        first.performClick(); // the selected option again: nothing to report
        list.getChildAt(2).findViewById(2131364247).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), chosen);
        assertFalse(popup.popupWindow.isShowing());
    }

    /** The fans popup as HomeFragment opens it: typed bounds keep their order, one past int range is not taken. */
    @Test
    public void fansPopupTakesTheTypedBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<ScreensRes.FansParamBean> presets = new ArrayList<>();
        for (String name : new String[]{"不限", "1万以上"}) {
            ScreensRes.FansParamBean preset = new ScreensRes.FansParamBean();
            preset.name = name;
            preset.selected = presets.isEmpty();
            presets.add(preset);
        }
        List<String> confirmed = new ArrayList<>();
        FansPopup popup = new FansPopup(activity);
        popup.updateFansFilter(presets, null, null);
        popup.setOnConfirmListener((list, min, max) -> confirmed.add(min + "-" + max));
        popup.showAsDropDown(anchor);
        shadowOf(Looper.getMainLooper()).idle();

        // typed one key at a time, each at the cursor: the leading zero goes, the digits stay in order
        for (String key : new String[]{"0", "5", "3"}) {
            popup.etMinfans.getText().insert(popup.etMinfans.getSelectionStart(), key);
        }
        assertEquals("53", popup.etMinfans.getText().toString());

        popup.etMaxfans.setText("99999999999");
        assertTrue(popup.tvConfirm.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());
    }
}
