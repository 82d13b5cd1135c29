/*
 * Binds the ActivityAdapter.ViewHolder fields to views inside an inflated item row and clears them
 * again. The constructor looks up each view by id in source and fails when a required view is
 * absent. unbind() nulls every field so the holder stops referencing the views.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null marks the bindings as cleared.
   */
  private ActivityAdapter.ViewHolder target;

  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewTop and viewBottom go through Utils.findRequiredView with no class, while the other fields pass their
    // expected class to Utils.findRequiredViewAsType.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The description string names the field in the error Utils raises when the id is not found in
    // source.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op_0907, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op_04bf, "field 'llOp'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    ActivityAdapter.ViewHolder target = this.target;
    // A second unbind() call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.rivImg = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvOp = null;
    target.llOp = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
