package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of BindBankActivity into its fields and clears them again. One instance serves
 * one bind and one unbind.
 */
public class BindBankActivity_ViewBinding implements Unbinder {
    private BindBankActivity target;

    /**
     * Uses the window's decor view as the search root, because an activity is not handed a single
     * root view.
     */
    public BindBankActivity_ViewBinding(BindBankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindBankActivity_ViewBinding(BindBankActivity target, View source) {
        this.target = target;

        // Only viewStatus goes through b with no class argument. Every other field here passes its
        // expected view class to c.
        target.viewStatus = Utils.findRequiredView(source, 2131364206, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, 2131362669, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, 2131362960, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364031, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, 2131364029, "field 'tvToolbarRight'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, 2131362961, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, 2131363398, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, 2131362958, "field 'llToolbar'", LinearLayout.class);
        target.tvOpTitle = Utils.findRequiredViewAsType(source, 2131363927, "field 'tvOpTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, 2131363907, "field 'tvName'", TextView.class);
        target.tvIdcard = Utils.findRequiredViewAsType(source, 2131363843, "field 'tvIdcard'", TextView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, 2131362573, "field 'ivCamera'", ImageView.class);
        target.tvBankname = Utils.findRequiredViewAsType(source, 2131363739, "field 'tvBankname'", TextView.class);
        target.llBankinfo = Utils.findRequiredViewAsType(source, 2131362770, "field 'llBankinfo'", LinearLayout.class);
        target.tvOp = Utils.findRequiredViewAsType(source, 2131363925, "field 'tvOp'", TextView.class);
        target.llOp = Utils.findRequiredViewAsType(source, 2131362903, "field 'llOp'", LinearLayout.class);
        target.llBankname = Utils.findRequiredViewAsType(source, 2131362771, "field 'llBankname'", LinearLayout.class);
        target.etBanknum = Utils.findRequiredViewAsType(source, 2131362246, "field 'etBanknum'", EditText.class);
        target.pbStatus = Utils.findRequiredViewAsType(source, 2131363181, "field 'pbStatus'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Copying and clearing target first makes a second unbind hit the null check and throw,
        // rather than nulling the fields twice.
        BindBankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset here. A field added there needs a matching
        // line here, or the activity keeps that view after unbind.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.tvOpTitle = null;
        target.tvName = null;
        target.tvIdcard = null;
        target.ivCamera = null;
        target.tvBankname = null;
        target.llBankinfo = null;
        target.tvOp = null;
        target.llOp = null;
        target.llBankname = null;
        target.etBanknum = null;
        target.pbStatus = null;
    }
}
