/*
 * Connects each @BindView field of NotifyPowerActivity to the view with the same id in its layout,
 * and clears the fields again. The one-argument constructor searches the activity window's decor
 * view, so the layout must already be set when it runs; the two-argument form searches any given
 * root. Every lookup requires the view to exist and, for typed lookups, to be of the stated class;
 * otherwise the quoted field description names the field in the error. unbind sets each bound
 * field back to null and drops the activity reference, so a second call is rejected.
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

public class NotifyPowerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private NotifyPowerActivity target;

  public NotifyPowerActivity_ViewBinding(NotifyPowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyPowerActivity_ViewBinding(NotifyPowerActivity target, View source) {
    this.target = target;

    // viewStatus is looked up as a plain View, so no class check applies; the other fields go
    // through findRequiredViewAsType, which also checks the class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvNotifypowerStatus = Utils.findRequiredViewAsType(source, R.id.tv_notifypower_status, "field 'tvNotifypowerStatus'", TextView.class);
    target.llNotifyStatus = Utils.findRequiredViewAsType(source, R.id.ll_notify_status, "field 'llNotifyStatus'", LinearLayout.class);
    target.cbInvateStatus = Utils.findRequiredViewAsType(source, R.id.cb_invate_status, "field 'cbInvateStatus'", CheckBox.class);
    target.cbActivityStatus = Utils.findRequiredViewAsType(source, R.id.cb_activity_status, "field 'cbActivityStatus'", CheckBox.class);
    target.llInvateTip = Utils.findRequiredViewAsType(source, R.id.ll_invate_tip, "field 'llInvateTip'", LinearLayout.class);
    target.llActivityTip = Utils.findRequiredViewAsType(source, R.id.ll_activity_tip, "field 'llActivityTip'", LinearLayout.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.llChannelStatus = Utils.findRequiredViewAsType(source, R.id.ll_channel_status, "field 'llChannelStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyPowerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in
    // NotifyPowerActivity sees null.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.tvNotifypowerStatus = null;
    target.llNotifyStatus = null;
    target.cbInvateStatus = null;
    target.cbActivityStatus = null;
    target.llInvateTip = null;
    target.llActivityTip = null;
    target.tvToolbarSubtitle = null;
    target.llChannelStatus = null;
  }
}
