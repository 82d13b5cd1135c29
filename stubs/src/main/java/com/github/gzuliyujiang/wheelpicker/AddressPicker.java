// Stand-in for AndroidPicker's AddressPicker (not served): a dialog picking province, city and
// (mode 0) county. The data comes from the AddressLoader, or from an asset file read with the
// parser, when the dialog is shown.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ModalDialog implements AddressReceiver {
    /** addressMode: 0 province-city-county, 1 province-city. */
    private int addressMode;
    private final LinkageWheelLayout wheelLayout;
    private AddressLoader addressLoader;
    private AddressParser addressParser;
    private String assetPath;
    private Object defaultProvince, defaultCity, defaultCounty;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
        wheelLayout.setCountyShown(addressMode == 0);
    }

    public void setAddressMode(String assetPath, int addressMode, AddressParser parser) {
        this.assetPath = assetPath;
        this.addressParser = parser;
        this.addressLoader = null;
        setAddressMode(addressMode);
    }

    public void setAddressLoader(AddressLoader loader, AddressParser parser) {
        this.addressLoader = loader;
        this.addressParser = parser;
    }

    public void setDefaultValue(Object province, Object city, Object county) {
        defaultProvince = province;
        defaultCity = city;
        defaultCounty = county;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    @Override
    public void show() {
        super.show();
        if (addressLoader != null) {
            addressLoader.loadJson(this, addressParser);
        } else if (assetPath != null) {
            onAddressReceived(addressParser.parseData(readAsset(assetPath)));
        }
    }

    @Override
    public void onAddressReceived(List<ProvinceEntity> data) {
        wheelLayout.setData(data == null ? new ArrayList<ProvinceEntity>() : data, defaultProvince, defaultCity, defaultCounty);
    }

    @Override
    protected void onOk() {
        ProvinceEntity province = wheelLayout.getProvinceWheelView().getCurrentItem();
        CityEntity city = wheelLayout.getCityWheelView().getCurrentItem();
        CountyEntity county = addressMode == 0 ? wheelLayout.getCountyWheelView().<CountyEntity>getCurrentItem() : null;
        if (onAddressPickedListener != null && province != null) {
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
    }

    private String readAsset(String path) {
        try (InputStream in = activity.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "[]";
        }
    }
}
