/*
 * Binds and releases the twelve view fields of LogoffFailActivity. The constructor looks each id
 * up with findRequiredView or findRequiredViewAsType, which raise an error if the view is absent
 * or of another type. unbind clears the same fields so the activity stops holding references to
 * its views.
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

public class LogoffFailActivity_ViewBinding implements Unbinder {
    private LogoffFailActivity target;

    /**
     * Searches from the window's decor view, so the layout must already be set on the activity
     * before binding.
     */
    public LogoffFailActivity_ViewBinding(LogoffFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogoffFailActivity_ViewBinding(LogoffFailActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error message raised when the id cannot be
        // found in the layout.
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
        target.tvLogoffCustomer = Utils.findRequiredViewAsType(source, R.id.tv_logoff_customer, "field 'tvLogoffCustomer'", TextView.class);
    }

    @Override
    public void unbind() {
        LogoffFailActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws
        // IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here; a field added to one list must also
        // be added to the other.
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
        target.tvLogoffCustomer = null;
    }
}
