/*
 * Connects the activity centre screen's fields to views in its layout and releases them again.
 * Construction looks up each required view by id beneath a root view and assigns it to the
 * screen's package-private field. It throws at once if a view is missing or has the wrong type.
 * unbind clears the screen reference, sets each of those fields back to null, and throws if called
 * a second time.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; its null state marks the binding as cleared.
     */
    private ActivityCenterActivity target;

    /**
     * Uses the window's decor view as root, so the screen's content view must already be set or
     * every lookup throws.
     */
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
        this.target = target;
        // viewStatus is looked up as a plain View. The other lookups also cast to the field's
        // declared type and name the field in the error if the lookup or cast fails.
        target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
        target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        // Each amount text and the row around it are bound separately; the rows get the click
        // handlers in the screen's onClick.
        target.kbtvAmount = Utils.findRequiredViewAsType(source, R.id.kbtv_amount, "field 'kbtvAmount'", MediumTextView.class);
        target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        target.tvProcessAmount = Utils.findRequiredViewAsType(source, R.id.tv_process_amount, "field 'tvProcessAmount'", MediumTextView.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.tvLssuedAmount = Utils.findRequiredViewAsType(source, R.id.tv_lssued_amount, "field 'tvLssuedAmount'", MediumTextView.class);
        target.llLssued = Utils.findRequiredViewAsType(source, R.id.ll_lssued, "field 'llLssued'", LinearLayout.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llNomore = Utils.findRequiredViewAsType(source, R.id.ll_nomore, "field 'llNomore'", LinearLayout.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are nulled. The list below must match the constructor's
        // assignments, or a field added there keeps its view after unbind.
        this.target = null;
        target.viewStatus = null;
        target.ivToolbarLeft = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.llToolbarRight = null;
        target.llToolbarContent = null;
        target.llToolbar = null;
        target.kbtvAmount = null;
        target.llTotalAmount = null;
        target.tvWithdraw = null;
        target.tvProcessAmount = null;
        target.llProcess = null;
        target.tvLssuedAmount = null;
        target.llLssued = null;
        target.llAll = null;
        target.llEmpty = null;
        target.rvList = null;
        target.llNomore = null;
        target.llList = null;
    }
}
