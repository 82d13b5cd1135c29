// Stand-in for AndroidPicker's OnOptionPickedListener (not served): the picked position and item.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
