/*
 * Fills the view fields of a PointsGoods02Adapter.ViewHolder from an inflated item view, and
 * clears them again. The constructor looks up each of the ten views by id under source and casts
 * it to the field's type. unbind() sets every field back to null. target also records whether
 * unbind() has already run, so only one unbind() per binding succeeds.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class PointsGoods02Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private PointsGoods02Adapter.ViewHolder target;

  public PointsGoods02Adapter$ViewHolder_ViewBinding(PointsGoods02Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // description string names the field in that error. A layout change therefore fails here, when
    // the holder is built, not later in onBindViewHolder.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.rlNoCount = Utils.findRequiredViewAsType(source, R.id.rl_no_count, "field 'rlNoCount'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoinsCount'", Barlow_SemiBoldFontTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivFeed = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'ivFeed'", ImageView.class);
    target.tvFeedsCount = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tvFeedsCount'", Barlow_SemiBoldFontTextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointsGoods02Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.rlNoCount = null;
    target.tvName = null;
    target.ivCoin = null;
    target.tvCoinsCount = null;
    target.viewLine = null;
    target.ivFeed = null;
    target.tvFeedsCount = null;
    target.llPay = null;
    target.llItem = null;
  }
}
