// Stand-in for AndroidPicker's LinkageWheelLayout (not served): province, city and county wheels,
// each showing the children of the one before it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LinkageWheelLayout extends BaseWheelLayout {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView countyWheel;

    public LinkageWheelLayout(Context context) {
        super(context);
        provinceWheel = addWheel();
        cityWheel = addWheel();
        countyWheel = addWheel();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(0, 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCounties(0);
            }
        });
    }

    /** Shows the provinces, selecting the given ones (by name or code) where found. */
    public void setData(List<ProvinceEntity> provinces, Object province, Object city, Object county) {
        provinceWheel.setData(provinces, indexOf(provinces, province));
        ProvinceEntity selected = provinceWheel.getCurrentItem();
        List<CityEntity> cities = selected == null ? new ArrayList<CityEntity>() : selected.getCityList();
        int cityIndex = indexOf(cities, city);
        CityEntity selectedCity = cityIndex >= 0 ? cities.get(cityIndex) : null;
        showCities(cityIndex, selectedCity == null ? 0 : indexOf(selectedCity.getCountyList(), county));
    }

    public void setCountyShown(boolean shown) {
        countyWheel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public WheelView getProvinceWheelView() {
        return provinceWheel;
    }

    public WheelView getCityWheelView() {
        return cityWheel;
    }

    public WheelView getCountyWheelView() {
        return countyWheel;
    }

    private void showCities(int cityIndex, int countyIndex) {
        ProvinceEntity province = provinceWheel.getCurrentItem();
        cityWheel.setData(province == null ? null : province.getCityList(), cityIndex);
        showCounties(countyIndex);
    }

    private void showCounties(int countyIndex) {
        CityEntity city = cityWheel.getCurrentItem();
        countyWheel.setData(city == null ? null : city.getCountyList(), countyIndex);
    }

    private static int indexOf(List<? extends AddressEntity> items, Object value) {
        if (items == null || value == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            AddressEntity item = items.get(i);
            if (value.equals(item) || value.equals(item.getName()) || value.equals(item.getCode())) return i;
        }
        return -1;
    }
}
