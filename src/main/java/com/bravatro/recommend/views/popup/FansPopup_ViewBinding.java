package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Looks up each FansPopup view by ID and checks it against the declared type.
 */
public class FansPopup_ViewBinding implements Unbinder {

    private FansPopup target;

    public FansPopup_ViewBinding(FansPopup target, View source) {
        this.target = target;
        target.tvCustomTitle = Utils.findRequiredViewAsType(source, 2131363932, "field 'tvCustomTitle'", TextView.class);
        target.etMinfans = Utils.findRequiredViewAsType(source, 2131362255, "field 'etMinfans'", EditText.class);
        target.etMaxfans = Utils.findRequiredViewAsType(source, 2131362254, "field 'etMaxfans'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, 2131362884, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, 2131363545, "field 'rvList'", RecyclerView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, 2131364164, "field 'tvReset'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, 2131363917, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        FansPopup target = this.target;
        // target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the popup no longer holds on to them.
        target.tvCustomTitle = null;
        target.etMinfans = null;
        target.etMaxfans = null;
        target.llEmpty = null;
        target.rvList = null;
        target.tvReset = null;
        target.tvConfirm = null;
    }
}
