// Stand-in for AndroidPicker's WheelView (not served): one wheel of items, handed on to the
// framework's android.widget.NumberPicker; items show through the formatter, else toString().
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends android.widget.NumberPicker {
    private List<?> data = new ArrayList<>();
    private WheelFormatter formatter;
    private int visibleItemCount = 5;

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items and selects the one at position (the first if out of range). */
    public void setData(List<?> data, int position) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] labels = new String[Math.max(1, this.data.size())];
        labels[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            labels[i] = formatItem(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(position >= 0 && position < this.data.size() ? position : 0);
    }

    public List<?> getData() {
        return data;
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        setData(data, getValue());
    }

    public String formatItem(Object item) {
        if (item == null) return "";
        return formatter != null ? formatter.formatItem(item) : item.toString();
    }

    /** The item at this position, formatted as the wheel shows it. */
    public String formatItem(int position) {
        return formatItem(data.get(position));
    }

    /** -1 when the wheel is empty. */
    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : getValue();
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(getValue());
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }
}
