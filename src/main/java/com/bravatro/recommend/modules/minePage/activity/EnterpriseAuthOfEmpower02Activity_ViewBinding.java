package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

/**
 * Assigns EnterpriseAuthOfEmpower02Activity's view fields by resource id, and unbind sets them all
 * back to null.
 */
public class EnterpriseAuthOfEmpower02Activity_ViewBinding implements Unbinder {
    private EnterpriseAuthOfEmpower02Activity target;

    public EnterpriseAuthOfEmpower02Activity_ViewBinding(EnterpriseAuthOfEmpower02Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseAuthOfEmpower02Activity_ViewBinding(EnterpriseAuthOfEmpower02Activity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.tvResetSend = Utils.findRequiredViewAsType(source, R.id.tv_reset_send, "field 'tvResetSend'", TextView.class);
        target.tvResetEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_reset_enterprise, "field 'tvResetEnterprise'", TextView.class);
    }

    @Override
    public void unbind() {
        EnterpriseAuthOfEmpower02Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbar = null;
        target.tvDes = null;
        target.tvRefresh = null;
        target.tvResetSend = null;
        target.tvResetEnterprise = null;
    }
}
