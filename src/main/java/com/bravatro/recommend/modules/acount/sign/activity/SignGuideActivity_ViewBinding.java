/*
 * Connects SignGuideActivity's thirteen view fields to views in its layout by id and clears them
 * in unbind. Required lookups throw if an id is missing, and the typed lookups also throw on a
 * class mismatch.
 */
package com.bravatro.recommend.modules.acount.sign.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class SignGuideActivity_ViewBinding implements Unbinder {
    private SignGuideActivity target;

    public SignGuideActivity_ViewBinding(SignGuideActivity target) {
        // The decor view is used as the root, so the content layout must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public SignGuideActivity_ViewBinding(SignGuideActivity target, View source) {
        this.target = target;

        // viewStatus and viewBottom are fetched as plain Views with no type check. The rest are
        // typed lookups whose class must match the declared field.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.ivSignguideImg = Utils.findRequiredViewAsType(source, R.id.iv_signguide_img, "field 'ivSignguideImg'", ImageView.class);
        target.tvSignguideGoto = Utils.findRequiredViewAsType(source, R.id.tv_signguide_goto, "field 'tvSignguideGoto'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        // tvSignguideShow is the label that SignGuideActivity later re-lays out over the loaded
        // image, so it must be a child of a RelativeLayout for those layout params to fit.
        target.tvSignguideShow = Utils.findRequiredViewAsType(source, R.id.tv_signguide_show, "field 'tvSignguideShow'", TextView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    }

    @Override
    public void unbind() {
        SignGuideActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields read null, including those used by its click
        // subscriptions and image callbacks.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.ivSignguideImg = null;
        target.tvSignguideGoto = null;
        target.ivToolbarLeft = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvSignguideShow = null;
        target.viewBottom = null;
    }
}
