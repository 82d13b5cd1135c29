/*
 * Fills the seven view fields of a NewsInfoAdapter row holder from the row's root view, and unbind
 * nulls them again. ButterKnife.bind in the holder's constructor reaches this binding with
 * itemView as the source. The constructor must find every id, or it throws.
 */
package com.bravatro.recommend.modules.newsPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;

public class NewsInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsInfoAdapter.ViewHolder target;

  @UiThread
  public NewsInfoAdapter$ViewHolder_ViewBinding(NewsInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMsgDes = Utils.findRequiredViewAsType(source, R.id.tvMsgDes, "field 'tvMsgDes'", TextView.class);
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tvMsgType, "field 'tvMsgType'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    // rivNewsImg must be a RoundedImageView in item_news_activity, or the cast check throws.
    target.rivNewsImg = Utils.findRequiredViewAsType(source, R.id.rivNewsImg, "field 'rivNewsImg'", RoundedImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsInfoAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitle = null;
    target.tvTime = null;
    target.tvMsgDes = null;
    target.tvMsgType = null;
    target.llMore = null;
    target.rivNewsImg = null;
    target.llItem = null;
  }
}
