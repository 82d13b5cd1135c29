/*
 * Binds the deregistration-success screen's views to the fields of a LogoffSuccessActivity and
 * clears them again, as a butterknife Unbinder. The constructor resolves twelve views by resource
 * id under a source view. unbind nulls those same twelve fields and forgets the target, so a
 * binding can be released only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

/**
 * 注销申请页面-注销成功
 */
public class LogoffSuccessActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Nulled by unbind, and a null value marks the binding as already
     * released.
     */
    private LogoffSuccessActivity target;

    /**
     * Looks views up from the window's decor view, which requires the content view to be set
     * before this constructor runs.
     */
    public LogoffSuccessActivity_ViewBinding(LogoffSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent under source or, for the AsType calls, if the view
     * has the wrong class. The quoted field name appears in that error.
     */
    public LogoffSuccessActivity_ViewBinding(LogoffSuccessActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLogoffCancel = Utils.findRequiredViewAsType(source, R.id.tv_logoff_cancel, "field 'tvLogoffCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        LogoffSuccessActivity target = this.target;
        // Calling unbind twice throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer references its views.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvDes = null;
        target.tvTime = null;
        target.tvLogoffCancel = null;
    }
}
