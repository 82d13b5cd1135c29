/*
 * Binds a list-row view holder's widget fields to views looked up by id in the row layout, and
 * clears them again on unbind. The constructor fills each field through Butter Knife's Utils
 * helpers, and unbind nulls the same fields so the holder no longer references the views.
 * Construction must come first, and unbind may run only once per binding.
 */
package com.bravatro.recommend.modules.newsPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private NewsTypeAdapter.ViewHolder target;

  public NewsTypeAdapter$ViewHolder_ViewBinding(NewsTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgDes = Utils.findRequiredViewAsType(source, R.id.tv_msgDes, "field 'tvMsgDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // viewBottom is declared as a plain View, so it is fetched without the type check used for the
    // other fields.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    NewsTypeAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMsgTitle = null;
    target.tvMsgDes = null;
    target.tvNum = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
