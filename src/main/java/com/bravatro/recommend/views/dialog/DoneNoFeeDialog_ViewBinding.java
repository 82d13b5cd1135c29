/*
 * Assigns a DoneNoFeeDialog's four bound views by id from an inflated layout and clears them on
 * unbind; a missing or wrongly typed view makes its lookup fail. unbind() drops the target first,
 * so calling it twice throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class DoneNoFeeDialog_ViewBinding implements Unbinder {
    private DoneNoFeeDialog target;

    public DoneNoFeeDialog_ViewBinding(DoneNoFeeDialog target, View source) {
        this.target = target;

        target.ivKonw = Utils.findRequiredView(source, R.id.iv_konw, "field 'ivKonw'");
        target.ivShare = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DoneNoFeeDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivKonw = null;
        target.ivShare = null;
        target.ivClose = null;
        target.lLayoutBg = null;
    }
}
