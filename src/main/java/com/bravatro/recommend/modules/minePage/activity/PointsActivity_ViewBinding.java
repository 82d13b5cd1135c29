package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

import eightbitlab.com.blurview.BlurView;

public class PointsActivity_ViewBinding implements Unbinder {
    private PointsActivity target;

    public PointsActivity_ViewBinding(PointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PointsActivity_ViewBinding(PointsActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, 2131364427, "field 'viewStatus'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, 2131364240, "field 'tvToolbarTitle'", TextView.class);
        target.tvPointsCount = Utils.findRequiredViewAsType(source, 2131364134, "field 'tvPointsCount'", Barlow_SemiBoldFontTextView.class);
        target.llPointApply = Utils.findRequiredViewAsType(source, 2131363019, "field 'llPointApply'", LinearLayout.class);
        target.tvSeedsCount = Utils.findRequiredViewAsType(source, 2131364180, "field 'tvSeedsCount'", Barlow_SemiBoldFontTextView.class);
        target.llPointsInfo = Utils.findRequiredViewAsType(source, 2131363021, "field 'llPointsInfo'", LinearLayout.class);
        target.bvPointsInfo = Utils.findRequiredViewAsType(source, 2131362005, "field 'bvPointsInfo'", BlurView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, 2131363505, "field 'rlParent'", RelativeLayout.class);
        target.llToolbarLeft = Utils.findRequiredViewAsType(source, 2131363089, "field 'llToolbarLeft'", LinearLayout.class);
        target.rvTask = Utils.findRequiredViewAsType(source, 2131363564, "field 'rvTask'", RecyclerView.class);
        target.llPointsLottery = Utils.findRequiredViewAsType(source, 2131363022, "field 'llPointsLottery'", LinearLayout.class);
        target.llPointsGoodsMore = Utils.findRequiredViewAsType(source, 2131363020, "field 'llPointsGoodsMore'", LinearLayout.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, 2131363539, "field 'rvGoods'", RecyclerView.class);
        target.ivPointsTaskMore = Utils.findRequiredViewAsType(source, 2131362712, "field 'ivPointsTaskMore'", ImageView.class);
        target.llPointsTaskMore = Utils.findRequiredViewAsType(source, 2131363024, "field 'llPointsTaskMore'", LinearLayout.class);
        target.llPointsRecord = Utils.findRequiredViewAsType(source, 2131363023, "field 'llPointsRecord'", LinearLayout.class);
        target.viewPointsLottery = Utils.findRequiredView(source, 2131364418, "field 'viewPointsLottery'");
        target.tvPointsLottery = Utils.findRequiredViewAsType(source, 2131364135, "field 'tvPointsLottery'", DingTalkJinBuTiFontTextView.class);
        target.rlPointRule = Utils.findRequiredViewAsType(source, 2131363508, "field 'rlPointRule'", RelativeLayout.class);
        target.viewRuleRedPoint = Utils.findRequiredView(source, 2131364424, "field 'viewRuleRedPoint'");
        target.ivPointsSeedsTips = Utils.findRequiredViewAsType(source, 2131362710, "field 'ivPointsSeedsTips'", ImageView.class);
        target.ivPointsTop = Utils.findRequiredViewAsType(source, 2131362713, "field 'ivPointsTop'", ImageView.class);
        target.ivPointsSpring = Utils.findRequiredViewAsType(source, 2131362711, "field 'ivPointsSpring'", ImageView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, 2131362746, "field 'ivToolbarLeft'", ImageView.class);
    }

    @Override
    public void unbind() {
        PointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
