/*
 * Binds the views of EnterpriseAuthSignActivity under ButterKnife's Unbinder contract. The
 * constructor fills the activity's view fields from a root view, and unbind() nulls them again.
 * The one-argument form needs the activity's content view to be set already.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class EnterpriseAuthSignActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind() clears it to mark them as released.
     */
    private EnterpriseAuthSignActivity target;

    public EnterpriseAuthSignActivity_ViewBinding(EnterpriseAuthSignActivity enterpriseAuthSignActivity) {
        // Searches the whole window through the decor view.
        this(enterpriseAuthSignActivity, enterpriseAuthSignActivity.getWindow().getDecorView());
    }

    public EnterpriseAuthSignActivity_ViewBinding(EnterpriseAuthSignActivity enterpriseAuthSignActivity, View view) {
        // Each lookup throws with the quoted field text if its id is absent. The typed lookups
        // also require the view to be of the stated class.
        this.target = enterpriseAuthSignActivity;
        enterpriseAuthSignActivity.viewStatus = Utils.findRequiredView(view, R.id.view_status_0a4b, "field 'viewStatus'");
        enterpriseAuthSignActivity.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left_0511, "field 'llToolbarLeft'", LinearLayout.class);
        enterpriseAuthSignActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title_0990, "field 'tvToolbarTitle'", TextView.class);
        enterpriseAuthSignActivity.llToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_050f, "field 'llToolbar'", LinearLayout.class);
        enterpriseAuthSignActivity.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", TextView.class);
        enterpriseAuthSignActivity.tvGotoSign = Utils.findRequiredViewAsType(view, R.id.tv_goto_sign, "field 'tvGotoSign'", TextView.class);
        enterpriseAuthSignActivity.tvSignTime01 = Utils.findRequiredViewAsType(view, R.id.tv_sign_time01, "field 'tvSignTime01'", TextView.class);
        enterpriseAuthSignActivity.tvSignTime02 = Utils.findRequiredViewAsType(view, R.id.tv_sign_time02, "field 'tvSignTime02'", TextView.class);
        enterpriseAuthSignActivity.tvSignTime03 = Utils.findRequiredViewAsType(view, R.id.tv_sign_time03, "field 'tvSignTime03'", TextView.class);
        enterpriseAuthSignActivity.tvDocument01 = Utils.findRequiredViewAsType(view, R.id.tv_document01, "field 'tvDocument01'", TextView.class);
        enterpriseAuthSignActivity.tvDocument02 = Utils.findRequiredViewAsType(view, R.id.tv_document02, "field 'tvDocument02'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        EnterpriseAuthSignActivity enterpriseAuthSignActivity = this.target;
        if (enterpriseAuthSignActivity != null) {
            // Clearing target first means a second unbind() reaches the exception below.
            this.target = null;
            // The list must mirror the constructor's assignments, or a view would stay reachable
            // from the activity after unbinding.
            enterpriseAuthSignActivity.viewStatus = null;
            enterpriseAuthSignActivity.llToolbarLeft = null;
            enterpriseAuthSignActivity.tvToolbarTitle = null;
            enterpriseAuthSignActivity.llToolbar = null;
            enterpriseAuthSignActivity.tvDes = null;
            enterpriseAuthSignActivity.tvGotoSign = null;
            enterpriseAuthSignActivity.tvSignTime01 = null;
            enterpriseAuthSignActivity.tvSignTime02 = null;
            enterpriseAuthSignActivity.tvSignTime03 = null;
            enterpriseAuthSignActivity.tvDocument01 = null;
            enterpriseAuthSignActivity.tvDocument02 = null;
            return;
        }
        // Thrown on a repeat unbind(), after the first call has already cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
