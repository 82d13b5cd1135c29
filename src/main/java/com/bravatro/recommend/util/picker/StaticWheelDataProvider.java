/*
 * A parser that ignores its input and returns KocApplication.eventPickerItems, so every parse
 * yields that same shared list.
 */
package com.bravatro.recommend.util.picker;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.bravatro.recommend.base.app.KocApplication;

import java.util.List;

public class StaticWheelDataProvider implements com.github.gzuliyujiang.wheelpicker.contract.AddressParser {
    @Override
    public List<ProvinceEntity> parseData(String parentValue) {
        return KocApplication.eventPickerItems;
    }
}
