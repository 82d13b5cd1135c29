/*
 * Attaches AccountManagerActivity's view fields to an inflated layout, and detaches them again.
 * The constructor that takes only the activity uses the window's decor view as the lookup root.
 * The other constructor looks up each id under the given root; each id must exist and, for typed
 * fields, must match the field's class. unbind clears the target and nulls every bound field, and
 * a second unbind throws.
 */
package com.bravatro.recommend.modules.acount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private AccountManagerActivity target;

  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // The ids are found under the decor view only after the activity has set its content view, so
    // this constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
    this.target = target;

    // viewStatus is taken as a plain View. Each other lookup is checked against the declared
    // widget class and fails with an error naming the quoted field if the class differs.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.llSetpwd = Utils.findRequiredViewAsType(source, R.id.ll_setpwd, "field 'llSetpwd'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llLogoff = Utils.findRequiredViewAsType(source, R.id.ll_logoff, "field 'llLogoff'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tvWx, "field 'tvWx'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    // Both ids must be in activity_account_manager, because refreshUserInfo and onClick use
    // tvPwdType and cbStatus without null checks.
    target.tvPwdType = Utils.findRequiredViewAsType(source, R.id.tvPwdType, "field 'tvPwdType'", TextView.class);
    target.cbStatus = Utils.findRequiredViewAsType(source, R.id.cbStatus, "field 'cbStatus'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AccountManagerActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its view tree.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.llMobile = null;
    target.llSetpwd = null;
    target.llWx = null;
    target.llLogoff = null;
    target.tvMobile = null;
    target.tvWx = null;
    target.ivToolbarRight = null;
    target.tvPwdType = null;
    target.cbStatus = null;
  }
}
