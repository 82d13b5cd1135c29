/*
 * Binds the ll_empty area and rv_list of a SchedulePopup by id and nulls both on unbind. Each
 * lookup throws if the view is absent or has the wrong type, and calling unbind twice throws
 * IllegalStateException.
 */
package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class SchedulePopup_ViewBinding implements Unbinder {

    private SchedulePopup target;

    public SchedulePopup_ViewBinding(SchedulePopup target, View source) {
        this.target = target;
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SchedulePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvList = null;
    }
}
