/*
 * Fills the annotated view fields of LogoffReasonsActivity from a view tree and clears them again.
 * Each lookup goes by resource id and, except viewStatus, checks the view's type. A missing view
 * or a wrong type fails at once, with an error naming the field in quotes. unbind sets every field
 * back to null and can run only once per binding.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class LogoffReasonsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private LogoffReasonsActivity target;

    /**
     * With no tree given, the views are looked up from the activity window's decor view, so the
     * content view must already be set.
     */
    public LogoffReasonsActivity_ViewBinding(LogoffReasonsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogoffReasonsActivity_ViewBinding(LogoffReasonsActivity target, View source) {
        this.target = target;

        // viewStatus is a plain View, so only its presence is checked, not its type.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbarLeft, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbarRight, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbarRight, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbarRight, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvReasonCount = Utils.findRequiredViewAsType(source, R.id.tv_reason_count, "field 'tvReasonCount'", TextView.class);
    }

    @Override
    public void unbind() {
        LogoffReasonsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.rvList = null;
        target.tvNext = null;
        target.etRemark = null;
        target.llRemark = null;
        target.tvReasonCount = null;
    }
}
