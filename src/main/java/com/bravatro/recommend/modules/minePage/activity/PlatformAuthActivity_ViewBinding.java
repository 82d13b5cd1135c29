/*
 * Binds the views of the platform auth screen by looking each one up by resource id under a root
 * view and writing it into a package-visible field of the target activity. Construction does every
 * lookup at once, so any missing or wrongly typed view fails there, not later at first use.
 * Calling unbind clears the same fields and drops the target, and it may run only once per
 * binding.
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
import com.bravatro.recommend.views.viewpager.SlideViewPager;

public class PlatformAuthActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value means the bindings are already
   * cleared.
   */
  private PlatformAuthActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity or the required lookups below will fail.
   */
  public PlatformAuthActivity_ViewBinding(PlatformAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformAuthActivity_ViewBinding(PlatformAuthActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent, and the typed form also checks the view's
    // class, so a layout change shows up here with the quoted field name.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index_01, "field 'tvIndex01'", TextView.class);
    target.viewIndex01 = Utils.findRequiredView(source, R.id.view_index_01, "field 'viewIndex01'");
    target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index_01, "field 'rlIndex01'", RelativeLayout.class);
    target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index_02, "field 'tvIndex02'", TextView.class);
    target.viewIndex02 = Utils.findRequiredView(source, R.id.view_index_02, "field 'viewIndex02'");
    target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index_02, "field 'rlIndex02'", RelativeLayout.class);
    target.viewTab = Utils.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    // The pager field is typed as the project's own slide pager, so the layout must declare that
    // class for this id.
    target.svpAuthPage = Utils.findRequiredViewAsType(source, R.id.svp_auth_page, "field 'svpAuthPage'", SlideViewPager.class);
    target.tvRightClose = Utils.findRequiredViewAsType(source, R.id.tv_right_close, "field 'tvRightClose'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatformAuthActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields keeps this binding from holding the activity
    // after teardown.
    this.target = null;

    target.viewStatus = null;
    target.ivToolbarLeft = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
    target.ivToolbarRight = null;
    target.llToolbarRight = null;
    target.rlTitlebar = null;
    target.llToolbar = null;
    target.tvIndex01 = null;
    target.viewIndex01 = null;
    target.rlIndex01 = null;
    target.tvIndex02 = null;
    target.viewIndex02 = null;
    target.rlIndex02 = null;
    target.viewTab = null;
    target.svpAuthPage = null;
    target.tvRightClose = null;
  }
}
