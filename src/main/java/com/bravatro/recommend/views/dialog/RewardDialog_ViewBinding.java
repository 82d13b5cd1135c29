/*
 * Looks up the views of a RewardDialog layout by id, stores them in the dialog's fields, and
 * clears those fields again on unbind. The constructor does every lookup at once, so a layout that
 * lacks any of the nine ids fails when binding happens, not later when a field is first used. Each
 * instance serves one target and can be unbound only once.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.GradientTexView;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class RewardDialog_ViewBinding implements Unbinder {
  private RewardDialog target;

  /**
   * Each lookup throws IllegalStateException if the id is not in source or the view has the wrong
   * class, and the quoted field text appears in that message.
   */
  public RewardDialog_ViewBinding(RewardDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", MediumTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // findRequiredView returns a plain View and checks no class, so any view type with this id is
    // accepted.
    target.viewGoto = Utils.findRequiredView(source, R.id.view_goto, "field 'viewGoto'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.l_layout_bg, "field 'lLayoutBg'", LinearLayout.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", GradientTexView.class);
    target.ivImg =Utils.findRequiredViewAsType(source,R.id.iv_img,"field 'ivImg'",ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the stored reference is nulled before the fields are
    // cleared, so a second call finds null and throws instead of running twice.
    RewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.tvTips = null;
    target.viewGoto = null;
    target.llContent = null;
    target.ivClose = null;
    target.lLayoutBg = null;
    target.tvMoneyCount = null;
    target.ivImg=null;
  }
}
