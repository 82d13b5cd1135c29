/*
 * Binds the views of SettingActivity's layout to the activity's fields and releases them again, as
 * a ButterKnife Unbinder. The constructor looks up each id under a root view and writes the found
 * view into the matching field of the activity. unbind nulls the same fields so the activity stops
 * holding the view tree. Binding happens once per instance, and unbind may run only once, after
 * which the instance has no target.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

/**
 * Holds no views itself: every lookup result goes straight into a field of the target activity, so
 * those fields must stay reachable from this package and keep the names and types used here.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been released.
   */
  private SettingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups below fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If an id is missing under source, or the view found is not of the
   * requested class, the ButterKnife helper throws with the quoted field name in its message, and
   * every later field stays unassigned.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Only this view is taken as a plain View, so any view class may carry this id; every other
    // lookup is cast to the class given as its last argument.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvAddressPoint = Utils.findRequiredViewAsType(source, R.id.tv_address_point, "field 'tvAddressPoint'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llAcount = Utils.findRequiredViewAsType(source, R.id.ll_acount, "field 'llAcount'", LinearLayout.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.tvBankStatus = Utils.findRequiredViewAsType(source, R.id.tv_bank_status, "field 'tvBankStatus'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.llSystemPermission = Utils.findRequiredViewAsType(source, R.id.ll_system_permission, "field 'llSystemPermission'", LinearLayout.class);
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    // The only CheckBox in the set; a layout that gives cb_env another view class fails this cast
    // when the binding is made.
    target.cbEnv = Utils.findRequiredViewAsType(source, R.id.cb_env, "field 'cbEnv'", CheckBox.class);
    target.llEnv = Utils.findRequiredViewAsType(source, R.id.ll_env, "field 'llEnv'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.tvEnterpriseAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_auth_status, "field 'tvEnterpriseAuthStatus'", TextView.class);
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    target.ivEnterpriseAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_auth_status, "field 'ivEnterpriseAuthStatus'", ImageView.class);
    target.llBlacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'llBlacklist'", LinearLayout.class);
  }

  /**
   * Reads and clears the target before touching any field, so a second call finds null and throws
   * instead of nulling the fields twice.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code that reads these fields sees null, so the activity must
    // not touch its views once unbind has run.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.llInfo = null;
    target.tvAddressPoint = null;
    target.llAddress = null;
    target.llAcount = null;
    target.tvAuthStatus = null;
    target.llAuth = null;
    target.tvBankStatus = null;
    target.llBank = null;
    target.llSystemPermission = null;
    target.llPermission = null;
    target.llNotice = null;
    target.llClear = null;
    target.llAbout = null;
    target.cbEnv = null;
    target.llEnv = null;
    target.tvLogout = null;
    target.tvEnterpriseAuthStatus = null;
    target.llEnterprise = null;
    target.ivEnterpriseAuthStatus = null;
    target.llBlacklist = null;
  }
}
