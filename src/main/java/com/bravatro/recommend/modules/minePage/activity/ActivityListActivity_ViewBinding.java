/*
 * ButterKnife binding for ActivityListActivity: finds each annotated view by id under a root view
 * and stores it in the matching activity field. unbind releases the activity and sets every one of
 * those fields back to null, and may be called once per binding.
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
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's layout
   * are found.
   */
  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }


  public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout or the
    // view is of the wrong type, so a layout change without updating these ids fails at bind time.
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvIndex01 = Utils.findRequiredViewAsType(source, R.id.tv_index01, "field 'tvIndex01'", TextView.class);
    target.viewIndex01 = Utils.findRequiredView(source, R.id.view_index01, "field 'viewIndex01'");
    target.rlIndex01 = Utils.findRequiredViewAsType(source, R.id.rl_index01, "field 'rlIndex01'", RelativeLayout.class);
    target.tvIndex02 = Utils.findRequiredViewAsType(source, R.id.tv_index02, "field 'tvIndex02'", TextView.class);
    target.viewIndex02 = Utils.findRequiredView(source, R.id.view_index02, "field 'viewIndex02'");
    target.rlIndex02 = Utils.findRequiredViewAsType(source, R.id.rl_index02, "field 'rlIndex02'", RelativeLayout.class);
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityListActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Dropping the reference first means the binding no longer holds the activity even if a later
    // step fails.
    this.target = null;

    // Clearing the fields releases the views for garbage collection; the activity's own code
    // null-checks xrvList in its network callbacks for replies that arrive after this.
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
    target.xrvList = null;
  }
}
