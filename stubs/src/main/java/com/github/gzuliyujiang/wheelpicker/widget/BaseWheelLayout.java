// Stand-in for AndroidPicker's BaseWheelLayout (not served): a row of wheels sharing one style;
// text colour and size are handed on to the framework NumberPicker, the rest only kept.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {
    protected final List<WheelView> wheels = new ArrayList<>();
    private int indicatorColor;
    private boolean indicatorEnabled = true;
    private boolean curtainEnabled;
    private int curtainColor;
    private boolean selectedTextBold;
    private int selectedTextColor;

    public BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        wheels.add(wheel);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setVisibleItemCount(int count) {
        for (WheelView wheel : wheels) wheel.setVisibleItemCount(count);
    }

    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (WheelView wheel : wheels) wheel.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (WheelView wheel : wheels) wheel.setTextSize(size);
        }
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
    }
}
