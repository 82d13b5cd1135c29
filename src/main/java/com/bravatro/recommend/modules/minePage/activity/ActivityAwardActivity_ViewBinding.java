/*
 * Connects the award screen's fields to views in its layout and later releases them. The
 * constructor looks up each view by resource id under a root view and stores it straight into the
 * matching field of the screen. It fails at once if a required view is missing or has the wrong
 * type. unbind drops the screen reference and sets those same fields back to null, so it can run
 * only once, after construction.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class ActivityAwardActivity_ViewBinding implements Unbinder {
    /**
     * Screen whose fields are filled here. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private ActivityAwardActivity target;

    /**
     * Binds against the window's decor view, so the layout must already be set on the window.
     * Otherwise the lookups below find nothing and throw.
     */
    public ActivityAwardActivity_ViewBinding(ActivityAwardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches under source rather than the window, so any view that contains the layout can serve
     * as the root.
     */
    public ActivityAwardActivity_ViewBinding(ActivityAwardActivity target, View source) {
        this.target = target;
        // Plain findRequiredView keeps the generic View type. The AsType calls below also cast to
        // the declared field type, and they report the quoted field name if the id is absent or
        // the cast fails.
        target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.llQa = Utils.findRequiredViewAsType(source, R.id.ll_qa, "field 'llQa'", LinearLayout.class);
        target.tvIssuedAmount = Utils.findRequiredViewAsType(source, R.id.tv_issued_amount, "field 'tvIssuedAmount'", MediumTextView.class);
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        target.tvProcessAmount = Utils.findRequiredViewAsType(source, R.id.tv_process_amount, "field 'tvProcessAmount'", MediumTextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", MediumTextView.class);
        target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index_01, "field 'tvIndex01'", TextView.class);
        target.viewIndex01 = Utils.findRequiredView(source, R.id.viewIndex01, "field 'viewIndex01'");
        target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index_01, "field 'rlIndex01'", RelativeLayout.class);
        target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index_02, "field 'tvIndex02'", TextView.class);
        target.viewIndex02 = Utils.findRequiredView(source, R.id.viewIndex02, "field 'viewIndex02'");
        target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index_02, "field 'rlIndex02'", RelativeLayout.class);
        target.tvEmptyOp = Utils.findRequiredViewAsType(source, R.id.tv_empty_op, "field 'tvEmptyOp'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityAwardActivity target = this.target;
        // A second call finds target already null and throws, rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this binding no longer holds the screen. The fields nulled
        // below mirror exactly the ones set in the constructor, so a field added there must also
        // be cleared here, or it keeps its view after unbind.
        this.target = null;
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
        target.llQa = null;
        target.tvIssuedAmount = null;
        target.tvWithdraw = null;
        target.tvProcessAmount = null;
        target.tvTotalAmount = null;
        target.tvIndex01 = null;
        target.viewIndex01 = null;
        target.rlIndex01 = null;
        target.tvIndex02 = null;
        target.viewIndex02 = null;
        target.rlIndex02 = null;
        target.tvEmptyOp = null;
        target.llEmpty = null;
        target.rvList = null;
    }
}
