/*
 * Connects M00070MessageHolder's view fields to the views in its item layout, and releases them
 * again. The constructor looks up each id in the given root view and assigns the view to the
 * matching holder field. findRequiredViewAsType throws an exception naming the field when an id is
 * missing or its view has another type, so the layout must contain every listed id. unbind clears
 * the target and sets the same fields to null, and only the first call succeeds.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class M00070MessageHolder_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a repeated call is detected.
   */
  private M00070MessageHolder target;

  public M00070MessageHolder_ViewBinding(M00070MessageHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
    target.tvRewardtxt = Utils.findRequiredViewAsType(source, R.id.tv_rewardtxt, "field 'tvRewardtxt'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvDeleteReward = Utils.findRequiredViewAsType(source, R.id.tv_deleteReward, "field 'tvDeleteReward'", TextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
    // viewLine is a plain View, so the untyped lookup needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    M00070MessageHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivPlatform = null;
    target.tvName = null;
    target.tvStatus = null;
    target.rivImg = null;
    target.tvReport = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvForm = null;
    target.tvRewardtxt = null;
    target.tvReward = null;
    target.tvDeleteReward = null;
    target.llReward = null;
    target.viewLine = null;
    target.tvRefuse = null;
    target.tvAccept = null;
    target.llOp = null;
    target.llItem = null;
  }
}
