/*
 * Connects WalletActivity's view fields to views in its layout by id, and unbind clears them
 * again. The status bar and toolbar fields match those bound for UserSwitchActivity. The rest
 * cover a list, a group of views whose ids start with stick, and year, month, amount and group
 * title views. The one-argument constructor searches the activity's decor view, and unbind may run
 * only once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings as cleared.
   */
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Looks up views under the activity window's decor view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Required lookups fail with an error naming the field when the id is missing or the view's
    // type does not match. A layout change that drops one of these ids therefore shows up when the
    // screen binds, not later as a null field.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_subtitle, "field 'tvToolbarSubtitle'", TextView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.llToolbarContent = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_content, "field 'llToolbarContent'", LinearLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // krvList is bound as the app's own KocRecyclerView class, so the layout must use that class
    // for krv_list.
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
    // The two stick_index groups each bind a label, a plain View and a RelativeLayout. The plain
    // Views are looked up without a type check.
    target.tvStickIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_stick_index_02, "field 'tvStickIndex02'", TextView.class);
    target.viewStickIndex02 = Utils.findRequiredView(source, R.id.view_stick_index_02, "field 'viewStickIndex02'");
    target.rlStickIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_stick_index_02, "field 'rlStickIndex02'", RelativeLayout.class);
    target.tvStickIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_stick_index_01, "field 'tvStickIndex01'", TextView.class);
    target.viewStickIndex01 = Utils.findRequiredView(source, R.id.view_stick_index_01, "field 'viewStickIndex01'");
    target.rlStickIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_stick_index_01, "field 'rlStickIndex01'", RelativeLayout.class);
    // The remaining stick views are bound as plain LinearLayout and TextView types.
    target.llStickNotifyClose = Utils.findRequiredViewAsType(source, R.id.ll_stick_notify_close, "field 'llStickNotifyClose'", LinearLayout.class);
    target.tvStickGotoOpen = Utils.findRequiredViewAsType(source, R.id.tv_stick_goto_open, "field 'tvStickGotoOpen'", TextView.class);
    target.llStickNoticeEnable = Utils.findRequiredViewAsType(source, R.id.ll_stick_notice_enable, "field 'llStickNoticeEnable'", LinearLayout.class);
    target.tvStickAll = Utils.findRequiredViewAsType(source, R.id.tv_stick_all, "field 'tvStickAll'", TextView.class);
    target.tvStickPlatform = Utils.findRequiredViewAsType(source, R.id.tv_stick_platform, "field 'tvStickPlatform'", TextView.class);
    target.tvStickSelf = Utils.findRequiredViewAsType(source, R.id.tv_stick_self, "field 'tvStickSelf'", TextView.class);
    target.tvStickActivity = Utils.findRequiredViewAsType(source, R.id.tv_stick_activity, "field 'tvStickActivity'", TextView.class);
    target.llStickMxtype = Utils.findRequiredViewAsType(source, R.id.ll_stick_mxtype, "field 'llStickMxtype'", LinearLayout.class);
    target.llStickview = Utils.findRequiredViewAsType(source, R.id.ll_stickview, "field 'llStickview'", LinearLayout.class);
    // tvYear and tvMonth are bound as the app's MediumTextView type, unlike the other labels,
    // which are plain TextView.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", MediumTextView.class);
    target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", MediumTextView.class);
    target.tvAmountMx = Utils.findRequiredViewAsType(source, R.id.tv_amount_mx, "field 'tvAmountMx'", TextView.class);
    target.llGroupTitle = Utils.findRequiredViewAsType(source, R.id.ll_group_title, "field 'llGroupTitle'", LinearLayout.class);
  }

  /**
   * Must be called at most once per binding. After it runs, every field listed here is null in the
   * activity.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is reset to null, in the same order, so the activity keeps no
    // references to its views after unbind.
    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSubtitle = null;
    target.llToolbarRight = null;
    target.llToolbarContent = null;
    target.llToolbar = null;
    target.krvList = null;
    target.tvStickIndex02 = null;
    target.viewStickIndex02 = null;
    target.rlStickIndex02 = null;
    target.tvStickIndex01 = null;
    target.viewStickIndex01 = null;
    target.rlStickIndex01 = null;
    target.llStickNotifyClose = null;
    target.tvStickGotoOpen = null;
    target.llStickNoticeEnable = null;
    target.tvStickAll = null;
    target.tvStickPlatform = null;
    target.tvStickSelf = null;
    target.tvStickActivity = null;
    target.llStickMxtype = null;
    target.llStickview = null;
    target.tvYear = null;
    target.llYear = null;
    target.tvMonth = null;
    target.tvAmountMx = null;
    target.llGroupTitle = null;
  }
}
