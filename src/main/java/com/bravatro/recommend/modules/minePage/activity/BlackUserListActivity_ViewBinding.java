/*
 * Binds the blacklist screen's four view fields from a layout root and clears them again on
 * unbind; the constructor runs first and unbind may be called once.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

/**
 * 黑名单管理
 *
 */
public class BlackUserListActivity_ViewBinding implements Unbinder {
  private BlackUserListActivity target;

  public BlackUserListActivity_ViewBinding(BlackUserListActivity target) {
    // Uses the activity's decor view as the search root, so these ids must exist in its content.
    this(target, target.getWindow().getDecorView());
  }

  public BlackUserListActivity_ViewBinding(BlackUserListActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The view is cast to KocRecyclerView; if it is missing or of another type, binding fails
    // here.
    target.xrvList = Utils.findRequiredViewAsType(source, R.id.xrv_list, "field 'xrvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    BlackUserListActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.xrvList = null;
  }
}
