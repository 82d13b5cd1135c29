/*
 * Wires the points screen's views to the fields of a PointsActivity and later releases them.
 * Construction looks up each field's view by resource id under a root view and stores it on the
 * target, casting where the field has a specific view type. unbind, allowed once, clears the
 * stored target and sets each of those fields back to null. The constructor must run before the
 * activity reads any bound field.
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
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

import eightbitlab.com.blurview.BlurView;

public class PointsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set by the constructor and nulled by unbind, so a null value means
     * the bindings are already released.
     */
    private PointsActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the
     * activity's whole view tree; the content view must already be set when this runs or the
     * lookups fail.
     */
    public PointsActivity_ViewBinding(PointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through Butter Knife's Utils: findRequiredView throws an
     * IllegalStateException naming the field when the id is absent, and findRequiredViewAsType
     * also casts to the given class and fails the same way on a mismatch. A layout missing one of
     * these ids therefore fails here rather than later with a null field.
     */
    public PointsActivity_ViewBinding(PointsActivity target, View source) {
        this.target = target;

        // Fields typed only as View, like this one, need no cast; the third argument is the label
        // used in the failure message.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status_0a4b, "field 'viewStatus'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title_0990, "field 'tvToolbarTitle'", TextView.class);
        target.tvPointsCount = Utils.findRequiredViewAsType(source, R.id.tv_points_count, "field 'tvPointsCount'", Barlow_SemiBoldFontTextView.class);
        target.llPointApply = Utils.findRequiredViewAsType(source, R.id.ll_point_apply, "field 'llPointApply'", LinearLayout.class);
        target.tvSeedsCount = Utils.findRequiredViewAsType(source, R.id.tv_seeds_count, "field 'tvSeedsCount'", Barlow_SemiBoldFontTextView.class);
        target.llPointsInfo = Utils.findRequiredViewAsType(source, R.id.ll_points_info, "field 'llPointsInfo'", LinearLayout.class);
        target.bvPointsInfo = Utils.findRequiredViewAsType(source, R.id.bv_points_info, "field 'bvPointsInfo'", BlurView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent_06b1, "field 'rlParent'", RelativeLayout.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left_0511, "field 'llToolbarLeft'", LinearLayout.class);
        target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
        target.llPointsLottery = Utils.findRequiredViewAsType(source, R.id.ll_points_lottery, "field 'llPointsLottery'", LinearLayout.class);
        target.llPointsGoodsMore = Utils.findRequiredViewAsType(source, R.id.ll_points_goods_more, "field 'llPointsGoodsMore'", LinearLayout.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.ivPointsTaskMore = Utils.findRequiredViewAsType(source, R.id.iv_points_task_more, "field 'ivPointsTaskMore'", ImageView.class);
        target.llPointsTaskMore = Utils.findRequiredViewAsType(source, R.id.ll_points_task_more, "field 'llPointsTaskMore'", LinearLayout.class);
        target.llPointsRecord = Utils.findRequiredViewAsType(source, R.id.ll_points_record, "field 'llPointsRecord'", LinearLayout.class);
        target.viewPointsLottery = Utils.findRequiredView(source, R.id.view_points_lottery, "field 'viewPointsLottery'");
        target.tvPointsLottery = Utils.findRequiredViewAsType(source, R.id.tv_points_lottery, "field 'tvPointsLottery'", DingTalkJinBuTiFontTextView.class);
        target.rlPointRule = Utils.findRequiredViewAsType(source, R.id.rl_point_rule, "field 'rlPointRule'", RelativeLayout.class);
        target.viewRuleRedPoint = Utils.findRequiredView(source, R.id.view_rule_red_point, "field 'viewRuleRedPoint'");
        target.ivPointsSeedsTips = Utils.findRequiredViewAsType(source, R.id.iv_points_seeds_tips, "field 'ivPointsSeedsTips'", ImageView.class);
        target.ivPointsTop = Utils.findRequiredViewAsType(source, R.id.iv_points_top, "field 'ivPointsTop'", ImageView.class);
        target.ivPointsSpring = Utils.findRequiredViewAsType(source, R.id.iv_points_spring, "field 'ivPointsSpring'", ImageView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left_03ba, "field 'ivToolbarLeft'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so the field can be cleared before the views are
        // released; a second call finds null and throws instead of silently doing nothing.
        PointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the old view tree; any code
        // reading these fields after unbind gets null.
        target.viewStatus = null;
        target.tvToolbarTitle = null;
        target.tvPointsCount = null;
        target.llPointApply = null;
        target.tvSeedsCount = null;
        target.llPointsInfo = null;
        target.bvPointsInfo = null;
        target.rlParent = null;
        target.llToolbarLeft = null;
        target.rvTask = null;
        target.llPointsLottery = null;
        target.llPointsGoodsMore = null;
        target.rvGoods = null;
        target.ivPointsTaskMore = null;
        target.llPointsTaskMore = null;
        target.llPointsRecord = null;
        target.viewPointsLottery = null;
        target.tvPointsLottery = null;
        target.rlPointRule = null;
        target.viewRuleRedPoint = null;
        target.ivPointsSeedsTips = null;
        target.ivPointsTop = null;
        target.ivPointsSpring = null;
        target.ivToolbarLeft = null;
    }
}
