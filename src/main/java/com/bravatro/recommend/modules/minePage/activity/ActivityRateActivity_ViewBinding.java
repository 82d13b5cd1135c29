package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

/** Binds ActivityRateActivity's @BindView fields, as its siblings' bindings do. */
public class ActivityRateActivity_ViewBinding implements Unbinder {
    private ActivityRateActivity target;

    public ActivityRateActivity_ViewBinding(ActivityRateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityRateActivity_ViewBinding(ActivityRateActivity target, View source) {
        this.target = target;
        target.tvInvitenum = Utils.findRequiredViewAsType(source, R.id.tv_invitenum, "field 'tvInvitenum'", TextView.class);
        target.tvProcessAmount = Utils.findRequiredViewAsType(source, R.id.tv_process_amount, "field 'tvProcessAmount'", TextView.class);
        target.tvIssuedAmount = Utils.findRequiredViewAsType(source, R.id.tv_issued_amount, "field 'tvIssuedAmount'", TextView.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityRateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvInvitenum = null;
        target.tvProcessAmount = null;
        target.tvIssuedAmount = null;
        target.llTips = null;
        target.xrvList = null;
        target.llToolbarLeft = null;
        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.viewStatus = null;
        target.llToolbar = null;
    }
}
