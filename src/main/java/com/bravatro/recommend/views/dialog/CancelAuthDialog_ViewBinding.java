/*
 * Assigns the eight views the re-authentication sheet uses, found by id in the inflated layout, to
 * its fields when build() calls ButterKnife.bind. unbind() sets each one back to null.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class CancelAuthDialog_ViewBinding implements Unbinder {
    private CancelAuthDialog target;

    public CancelAuthDialog_ViewBinding(CancelAuthDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view type differs, so the layout must
        // contain all eight ids.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvModify01 = Utils.findRequiredViewAsType(source, R.id.tv_modify_01, "field 'tvModify01'", TextView.class);
        target.tvModify02 = Utils.findRequiredViewAsType(source, R.id.tv_modify_02, "field 'tvModify02'", TextView.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final CancelAuthDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference first means any second unbind() fails the null check
        // above.
        this.target = null;

        // Only the view fields are cleared; the dialog, listener and status values keep their
        // references.
        target.ivClose = null;
        target.tvModify01 = null;
        target.tvModify02 = null;
        target.llSecond = null;
        target.tvCancel = null;
        target.tvWait = null;
        target.llParent = null;
        target.llFirst = null;
    }
}
