/*
 * Connects each @BindView field of BankInfoActivity to its view and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one takes
 * any root view and assigns every field, with ButterKnife's Utils throwing if a required id is
 * missing or has the wrong type. unbind nulls the same fields and the stored target, and may be
 * called only once per binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class BankInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private BankInfoActivity target;

    public BankInfoActivity_ViewBinding(BankInfoActivity target) {
        // The decor view is the window's root, so every view in the activity's layout, toolbar
        // included, can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public BankInfoActivity_ViewBinding(BankInfoActivity target, View source) {
        this.target = target;

        // viewStatus is declared as a plain View, so it needs no type check; the other fields are
        // looked up and cast to their declared classes.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBankno = Utils.findRequiredViewAsType(source, R.id.tv_bankno, "field 'tvBankno'", TextView.class);
        target.llUnbindCard = Utils.findRequiredViewAsType(source, R.id.ll_unbind_card, "field 'llUnbindCard'", LinearLayout.class);
        target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
        target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
        target.tvIsEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_is_enterprise, "field 'tvIsEnterprise'", TextView.class);
    }

    @Override
    public void unbind() {
        BankInfoActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.ivToolbarRight = null;
        target.llToolbarRight = null;
        target.rlTitlebar = null;
        target.llToolbar = null;
        target.civHead = null;
        target.tvName = null;
        target.tvBankno = null;
        target.llUnbindCard = null;
        target.tvOp = null;
        target.llOp = null;
        target.tvIsEnterprise = null;
    }
}
