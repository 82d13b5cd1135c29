/*
 * Connects UserSwitchActivity's view fields to views in its layout by id, and unbind clears them
 * again. The one-argument constructor searches the activity's decor view, and unbind may run only
 * once per binding.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bravatro.recommend.R;

public class UserSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear. unbind sets it to null to mark the bindings as
   * cleared.
   */
  private UserSwitchActivity target;

  public UserSwitchActivity_ViewBinding(UserSwitchActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public UserSwitchActivity_ViewBinding(UserSwitchActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the id is absent or the view has
    // another type, instead of leaving the field null.
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.llUserType = Utils.findRequiredViewAsType(source, R.id.ll_user_type, "field 'llUserType'", LinearLayout.class);
    // viewStatus is declared as a plain View, so it is looked up without a type check.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.lavLottieToc = Utils.findRequiredViewAsType(source, R.id.lav_lottie_toc, "field 'lavLottieToc'", LottieAnimationView.class);
    target.lavLottieTob = Utils.findRequiredViewAsType(source, R.id.lav_lottie_tob, "field 'lavLottieTob'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    UserSwitchActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the activity no longer holds its views. The
    // activity's onDestroy also cancels and nulls the two animation fields.
    target.tvTxt = null;
    target.tvSwitch = null;
    target.llUserType = null;
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSubtitle = null;
    target.llToolbarRight = null;
    target.llToolbarContent = null;
    target.llToolbar = null;
    target.lavLottieToc = null;
    target.lavLottieTob = null;
  }
}
