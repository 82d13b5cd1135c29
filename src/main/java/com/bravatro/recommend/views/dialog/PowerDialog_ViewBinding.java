/*
 * Fills PowerDialog's seven view fields from an inflated layout and clears them again. Each field
 * is looked up by id with findRequiredViewAsType, which throws when the view is missing or has
 * another type, so the layout must contain all seven. unbind() nulls the same seven fields and may
 * run only once. The target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class PowerDialog_ViewBinding implements Unbinder {
    private PowerDialog target;

    public PowerDialog_ViewBinding(PowerDialog target, View source) {
        this.target = target;

        // The ids here must match the @BindView ids in PowerDialog, including the underscored
        // tv_title, iv_close and l_layout_bg next to camel-case ones.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PowerDialog target = this.target;
        // A null target means unbind() already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.ivImg = null;
        target.tvPositive = null;
        target.tvCancel = null;
        target.ivClose = null;
        target.lLayoutBg = null;
    }
}
