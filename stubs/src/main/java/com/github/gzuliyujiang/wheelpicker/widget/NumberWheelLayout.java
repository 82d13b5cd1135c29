// Stand-in for AndroidPicker's NumberWheelLayout (not served): one wheel of numbers.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelLayout extends OptionWheelLayout {
    public NumberWheelLayout(Context context) {
        super(context);
    }

    /** min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = min; i <= max; i += Math.max(1, step)) {
            numbers.add(i);
        }
        getWheelView().setData(numbers, 0);
    }
}
