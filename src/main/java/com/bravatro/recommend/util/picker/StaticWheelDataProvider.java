package com.bravatro.recommend.util.picker;

import com.github.gzuliyujiang.wheelpicker.b.i_2;
import com.bravatro.recommend.base.app.KocApplication;

import java.util.List;

public class StaticWheelDataProvider implements com.github.gzuliyujiang.wheelpicker.a.b_2 {
    @Override
    public List<i_2> a(String parentValue) {
        // The parent value is ignored: every level gets the same shared list from KocApplication.
        return KocApplication.eventPickerItems;
    }
}
