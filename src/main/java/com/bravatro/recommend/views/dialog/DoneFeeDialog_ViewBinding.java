/*
 * Assigns a DoneFeeDialog's five bound views from an inflated layout and clears them on unbind.
 * Each required lookup by id fails if its view is absent, and the typed lookups also check the
 * view class. unbind() nulls the fields and the target, so a second call throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class DoneFeeDialog_ViewBinding implements Unbinder {
    private DoneFeeDialog target;

    public DoneFeeDialog_ViewBinding(DoneFeeDialog target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.ivLook = Utils.findRequiredView(source, R.id.iv_look, "field 'ivLook'");
        target.ivShare = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DoneFeeDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.ivLook = null;
        target.ivShare = null;
        target.ivClose = null;
        target.lLayoutBg = null;
    }
}
