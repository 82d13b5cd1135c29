package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the list and llEmpty of TbAccountPopup by ID and checks each against its expected type.
 */
public class TbAccountPopup_ViewBinding implements Unbinder {

    private TbAccountPopup target;

    public TbAccountPopup_ViewBinding(TbAccountPopup target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, 2131363545, "field 'rvList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, 2131362884, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TbAccountPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws.
        this.target = null;

        target.rvList = null;
        target.llEmpty = null;
    }
}
