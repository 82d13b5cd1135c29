/*
 * Binds the ten views of a PointsGoods01Adapter goods card to the ViewHolder's fields by resource
 * id, and nulls them all on unbind. Both the coin and feed counts are looked up as
 * Barlow_SemiBoldFontTextView, so the layout must declare that type or a subclass at those ids. A
 * missing id or a mismatched type makes the constructor throw. Only the holder reference is kept,
 * and unbind must not be called twice.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;

public class PointsGoods01Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PointsGoods01Adapter.ViewHolder target;

  @UiThread
  public PointsGoods01Adapter$ViewHolder_ViewBinding(PointsGoods01Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.rlNoCount = Utils.findRequiredViewAsType(source, R.id.rl_no_count, "field 'rlNoCount'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_coins_count, "field 'tvCoinsCount'", Barlow_SemiBoldFontTextView.class);
    // view_line is looked up as a plain View with no cast, so any view type fits that id.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivFeed = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'ivFeed'", ImageView.class);
    target.tvFeedsCount = Utils.findRequiredViewAsType(source, R.id.tv_feeds_count, "field 'tvFeedsCount'", Barlow_SemiBoldFontTextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointsGoods01Adapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one sets target to null.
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
