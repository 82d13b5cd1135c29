/*
 * Connects the reminder dialog's annotated view fields to the inflated layout. The constructor,
 * reached through ButterKnife.bind, looks up each id in the source view and assigns the view to
 * the target; unbind clears them again. A lookup throws if a required id is missing or has the
 * wrong type, so the layout must contain every view listed. unbind may be called only once,
 * because a second call finds the target already cleared and throws.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class WarmReminderDialog_ViewBinding implements Unbinder {
    private WarmReminderDialog target;

    public WarmReminderDialog_ViewBinding(WarmReminderDialog target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
        // viewLine is kept as a plain View, so no type check is made for it.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.ivInIcon = Utils.findRequiredViewAsType(source, R.id.iv_in_icon, "field 'ivInIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        WarmReminderDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind is caught by the null check above.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvMsg = null;
        target.tvNeg = null;
        target.viewLine = null;
        target.tvPos = null;
        target.tvTips = null;
        target.ivClose = null;
        target.llBottom = null;
        target.llParent = null;
        target.ivInIcon = null;
    }
}
