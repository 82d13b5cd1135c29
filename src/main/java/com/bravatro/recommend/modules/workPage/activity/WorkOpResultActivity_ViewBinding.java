/*
 * Connects WorkOpResultActivity's annotated view fields to the views with matching resource ids,
 * and disconnects them on unbind. All fourteen lookups happen in the constructor. So a layout that
 * lacks any of these ids, or uses another view class for one, fails at binding time. unbind works
 * only once and leaves every field null.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class WorkOpResultActivity_ViewBinding implements Unbinder {
  private WorkOpResultActivity target;

  /**
   * Uses the decor view as the root, which requires the content layout to be set first.
   */
  public WorkOpResultActivity_ViewBinding(WorkOpResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tv_toolbar_right, iv_toolbar_right and rl_titlebar are required here even though the
   * activity's own code never reads them; removing them from the layout breaks binding.
   */
  public WorkOpResultActivity_ViewBinding(WorkOpResultActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // iv_uplink and iv_backhaul are the two images whose visibility initView swaps according to
    // opType.
    target.ivUplink = Utils.findRequiredViewAsType(source, R.id.iv_uplink, "field 'ivUplink'", ImageView.class);
    target.ivBackhaul = Utils.findRequiredViewAsType(source, R.id.iv_backhaul, "field 'ivBackhaul'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGotodetails = Utils.findRequiredViewAsType(source, R.id.tv_gotodetails, "field 'tvGotodetails'", TextView.class);
    target.tvGotohome = Utils.findRequiredViewAsType(source, R.id.tv_gotohome, "field 'tvGotohome'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkOpResultActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivUplink = null;
    target.ivBackhaul = null;
    target.tvContent = null;
    target.tvGotodetails = null;
    target.tvGotohome = null;
  }
}
