// Stand-in for AndroidPicker's OptionPicker (not served): a dialog picking one item of a list.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.List;

public class OptionPicker extends ModalDialog {
    protected final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        this(activity, new OptionWheelLayout(activity));
    }

    protected OptionPicker(Activity activity, OptionWheelLayout wheelLayout) {
        super(activity);
        this.wheelLayout = wheelLayout;
        setBodyView(wheelLayout);
    }

    public void setData(List<?> data) {
        wheelLayout.getWheelView().setData(data, 0);
    }

    /** Selects the first item equal to value, if any. */
    public void setDefaultValue(Object value) {
        List<?> data = wheelLayout.getWheelView().getData();
        int index = data.indexOf(value);
        if (index >= 0) wheelLayout.getWheelView().setValue(index);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        int position = wheelLayout.getWheelView().getCurrentPosition();
        if (onOptionPickedListener != null && position >= 0) {
            onOptionPickedListener.onOptionPicked(position, wheelLayout.getWheelView().getCurrentItem());
        }
    }
}
