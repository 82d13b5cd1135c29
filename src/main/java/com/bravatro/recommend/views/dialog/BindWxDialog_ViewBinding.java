/*
 * Binds the confirmation dialog's title, two buttons, divider and root container by id when
 * build() calls ButterKnife.bind, and nulls them again in unbind().
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class BindWxDialog_ViewBinding implements Unbinder {
    private BindWxDialog target;

    public BindWxDialog_ViewBinding(BindWxDialog target, View source) {
        this.target = target;

        // Lookups throw when a required id is missing from the layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
        // The divider is stored as a plain View, so no type check is done for it.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final BindWxDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a repeated unbind() throw instead of
        // silently doing nothing.
        this.target = null;

        target.tvTitle = null;
        target.tvNeg = null;
        target.viewLine = null;
        target.tvPos = null;
        target.llParent = null;
    }
}
