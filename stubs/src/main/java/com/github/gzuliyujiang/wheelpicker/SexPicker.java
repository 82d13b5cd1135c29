// Stand-in for AndroidPicker's SexPicker (not served): an OptionPicker of 男 and 女, with 保密
// after them unless left out.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SexPicker extends OptionPicker {
    public SexPicker(Activity activity) {
        super(activity);
        setIncludeSecrecy(true);
    }

    public void setIncludeSecrecy(boolean includeSecrecy) {
        List<String> data = new ArrayList<>();
        data.add("男");
        data.add("女");
        if (includeSecrecy) data.add("保密");
        setData(data);
    }
}
