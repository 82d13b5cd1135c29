// Stand-in for AndroidPicker's OnNumberPickedListener (not served): the picked position and number.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
