// Stand-in for AndroidPicker's NumberPicker (not served): a dialog picking one number of a range.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class NumberPicker extends OptionPicker {
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity, new NumberWheelLayout(activity));
    }

    public void setRange(int min, int max, int step) {
        getWheelLayout().setRange(min, max, step);
    }

    public void setFormatter(WheelFormatter formatter) {
        getWheelView().setFormatter(formatter);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        onNumberPickedListener = listener;
    }

    @Override
    public NumberWheelLayout getWheelLayout() {
        return (NumberWheelLayout) wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    @Override
    protected void onOk() {
        int position = getWheelView().getCurrentPosition();
        if (onNumberPickedListener != null && position >= 0) {
            onNumberPickedListener.onNumberPicked(position, (Number) getWheelView().getCurrentItem());
        }
    }
}
