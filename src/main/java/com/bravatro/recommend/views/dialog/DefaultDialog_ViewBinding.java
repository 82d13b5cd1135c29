/*
 * Fills the bound view fields of a DefaultDialog from an inflated layout and clears them again.
 * The constructor looks each field up by id in source, and a required lookup fails if its view is
 * missing or of the wrong type. unbind() nulls all six fields and drops the target, so a second
 * call throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class DefaultDialog_ViewBinding implements Unbinder {
    private DefaultDialog target;

    public DefaultDialog_ViewBinding(DefaultDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DefaultDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.tvNeg = null;
        target.viewLine = null;
        target.tvPos = null;
        target.llParent = null;
    }
}
