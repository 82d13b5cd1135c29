/*
 * Binds the views of EnterpriseAuthResultActivity under ButterKnife's Unbinder contract. A
 * constructor looks up each required view under a root view and writes it into the matching
 * activity field, and unbind() sets those same fields back to null. The one-argument constructor
 * uses the window's decor view as that root, so it can only find the views once the activity's
 * content view is set. Each binding object can be unbound once; a second call throws.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class EnterpriseAuthResultActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind(). A non-null value is the only sign that
     * the bindings are still live.
     */
    private EnterpriseAuthResultActivity target;

    /**
     * Uses the decor view as the root, so the lookups search the whole window hierarchy, toolbar
     * included.
     */
    public EnterpriseAuthResultActivity_ViewBinding(EnterpriseAuthResultActivity enterpriseAuthResultActivity) {
        this(enterpriseAuthResultActivity, enterpriseAuthResultActivity.getWindow().getDecorView());
    }

    /**
     * Every lookup goes through ButterKnife's Utils, which throws with the quoted field text when
     * an id is absent. If one lookup in the middle fails, the fields assigned before it stay set.
     */
    public EnterpriseAuthResultActivity_ViewBinding(EnterpriseAuthResultActivity enterpriseAuthResultActivity, View view) {
        this.target = enterpriseAuthResultActivity;
        // Looked up untyped because the field is a plain View and is only used as a spacer.
        enterpriseAuthResultActivity.viewStatus = Utils.findRequiredView(view, R.id.view_status_0a4b, "field 'viewStatus'");
        enterpriseAuthResultActivity.ivToolbarLeft = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_left_03ba, "field 'ivToolbarLeft'", ImageView.class);
        enterpriseAuthResultActivity.llToolbarLeft = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_left_0511, "field 'llToolbarLeft'", LinearLayout.class);
        enterpriseAuthResultActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title_0990, "field 'tvToolbarTitle'", TextView.class);
        enterpriseAuthResultActivity.tvToolbarSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
        enterpriseAuthResultActivity.tvToolbarRight = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_right_098e, "field 'tvToolbarRight'", TextView.class);
        enterpriseAuthResultActivity.ivToolbarRight = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_right_03bb, "field 'ivToolbarRight'", ImageView.class);
        enterpriseAuthResultActivity.llToolbarRight = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_right_0512, "field 'llToolbarRight'", LinearLayout.class);
        enterpriseAuthResultActivity.rlTitlebar = Utils.findRequiredViewAsType(view, R.id.rl_titlebar_06ba, "field 'rlTitlebar'", RelativeLayout.class);
        enterpriseAuthResultActivity.llToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_050f, "field 'llToolbar'", LinearLayout.class);
        enterpriseAuthResultActivity.llProgress01 = Utils.findRequiredViewAsType(view, R.id.ll_progress01, "field 'llProgress01'", LinearLayout.class);
        enterpriseAuthResultActivity.llProgress02 = Utils.findRequiredViewAsType(view, R.id.ll_progress02, "field 'llProgress02'", LinearLayout.class);
        enterpriseAuthResultActivity.ivStatus = Utils.findRequiredViewAsType(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        // tvTitle and tvAuth are cast to the app's custom TextView subclasses, so the layout must
        // declare those classes, or subclasses of them, at these ids.
        enterpriseAuthResultActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", DingTalkJinBuTiFontTextView.class);
        enterpriseAuthResultActivity.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", TextView.class);
        enterpriseAuthResultActivity.tvAuth = Utils.findRequiredViewAsType(view, R.id.tv_auth_0800, "field 'tvAuth'", MediumTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        EnterpriseAuthResultActivity enterpriseAuthResultActivity = this.target;
        if (enterpriseAuthResultActivity != null) {
            // Clearing target before the fields makes any later call take the exception path
            // below.
            this.target = null;
            // Nulling each field stops the activity from holding the view tree after unbinding.
            // When views are added to or dropped from the constructor, this list must change with
            // it.
            enterpriseAuthResultActivity.viewStatus = null;
            enterpriseAuthResultActivity.ivToolbarLeft = null;
            enterpriseAuthResultActivity.llToolbarLeft = null;
            enterpriseAuthResultActivity.tvToolbarTitle = null;
            enterpriseAuthResultActivity.tvToolbarSubtitle = null;
            enterpriseAuthResultActivity.tvToolbarRight = null;
            enterpriseAuthResultActivity.ivToolbarRight = null;
            enterpriseAuthResultActivity.llToolbarRight = null;
            enterpriseAuthResultActivity.rlTitlebar = null;
            enterpriseAuthResultActivity.llToolbar = null;
            enterpriseAuthResultActivity.llProgress01 = null;
            enterpriseAuthResultActivity.llProgress02 = null;
            enterpriseAuthResultActivity.ivStatus = null;
            enterpriseAuthResultActivity.tvTitle = null;
            enterpriseAuthResultActivity.tvDes = null;
            enterpriseAuthResultActivity.tvAuth = null;
            return;
        }
        // Reached only on a repeat call, because the first call already cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
