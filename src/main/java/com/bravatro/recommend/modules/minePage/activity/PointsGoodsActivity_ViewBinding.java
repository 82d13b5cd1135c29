/*
 * Binds PointsGoodsActivity's view fields by resource ID and clears them again on unbind. The
 * one-argument constructor looks views up in the window's decor view, and the other looks them up
 * in the given root. Each lookup uses Butterknife's required-view helpers, so a missing ID or a
 * wrong view class fails at bind time rather than leaving a null field.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class PointsGoodsActivity_ViewBinding implements Unbinder {
    private PointsGoodsActivity target;

    public PointsGoodsActivity_ViewBinding(PointsGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PointsGoodsActivity_ViewBinding(PointsGoodsActivity target, View source) {
        this.target = target;

        // viewStatus is only needed as a plain View, so it skips the type check the other lookups
        // make.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_coins_count, "field 'tvCoinsCount'", Barlow_SemiBoldFontTextView.class);
        target.tvFeedsCount = Utils.findRequiredViewAsType(source, R.id.tv_feeds_count, "field 'tvFeedsCount'", Barlow_SemiBoldFontTextView.class);
        target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
    }

    @Override
    public void unbind() {
        PointsGoodsActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field is what the activity's network callbacks test for before touching a
        // view after unbinding.
        target.viewStatus = null;
        target.llToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.tvCoinsCount = null;
        target.tvFeedsCount = null;
        target.xrvList = null;
    }
}
