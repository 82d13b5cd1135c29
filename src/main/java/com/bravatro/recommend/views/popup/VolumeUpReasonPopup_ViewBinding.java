/*
 * Binds the three views of the reason popup by id from the inflated layout into the popup's
 * fields, and clears them again on unbind. Each lookup is required, so a missing view or a view of
 * the wrong type fails the binding. A second unbind throws, because the target reference is
 * cleared the first time.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class VolumeUpReasonPopup_ViewBinding implements Unbinder {
    private VolumeUpReasonPopup target;

    public VolumeUpReasonPopup_ViewBinding(VolumeUpReasonPopup target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llApply = Utils.findRequiredViewAsType(source, R.id.llApply, "field 'llApply'", LinearLayout.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.llClose, "field 'llClose'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VolumeUpReasonPopup target = this.target;
        // The first unbind nulls target, so a repeated call fails here and never reaches the field
        // assignments below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llApply = null;
        target.llClose = null;
    }
}
