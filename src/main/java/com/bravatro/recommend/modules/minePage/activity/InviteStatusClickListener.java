/*
 * Click handler for a picker's action view. It flips NotifyPowerActivity's invite-status checkbox,
 * then dismisses the picker.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;

class InviteStatusClickListener implements View.OnClickListener {
    final NumberPicker picker;
    final NotifyPowerActivity activity;

    InviteStatusClickListener(NotifyPowerActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }
    @Override
    public void onClick(View v) {
        // Inverts whatever state the box holds, so each click reverses the previous choice.
        activity.cbInvateStatus.setChecked(!activity.cbInvateStatus.isChecked());
        picker.dismiss();
    }
}
