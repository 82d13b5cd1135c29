/*
 * Connects the KocChatWorkAdapter row holder to its layout. The constructor looks up each of the
 * seventeen row views by resource id in the inflated row and stores it in the matching holder
 * field. unbind clears those fields again. ButterKnife.bind in the holder's constructor creates
 * this object, so every field is set before onBindViewHolder reads it.
 */
package com.bravatro.recommend.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class KocChatWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private KocChatWorkAdapter.ViewHolder target;

  public KocChatWorkAdapter$ViewHolder_ViewBinding(KocChatWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when source has no view with
    // this id, so a layout missing any of these views fails here rather than later during binding.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The AsType variant also casts the found view to the given class, and fails with an error
    // naming the field if the view is of another type.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
    target.tvRewardtxt = Utils.findRequiredViewAsType(source, R.id.tv_rewardtxt, "field 'tvRewardtxt'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", MediumTextView.class);
    target.tvDeleteReward = Utils.findRequiredViewAsType(source, R.id.tv_deleteReward, "field 'tvDeleteReward'", MediumTextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
    target.tvOptxt = Utils.findRequiredViewAsType(source, R.id.tv_optxt, "field 'tvOptxt'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    KocChatWorkAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. The target is copied to a local and the field cleared before the
    // holder fields are nulled, so a repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row views be collected even while the holder object
    // itself is still referenced.
    target.viewTop = null;
    target.rivImg = null;
    target.ivPlatform = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvReport = null;
    target.tvType = null;
    target.tvForm = null;
    target.tvRewardtxt = null;
    target.tvReward = null;
    target.tvDeleteReward = null;
    target.llReward = null;
    target.tvOptxt = null;
    target.llSend = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
