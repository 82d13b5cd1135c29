/*
 * Binds InspirationListActivity's status spacer, back button, title and KocRecyclerView from a
 * view tree, and clears them in unbind. The one-argument constructor searches the activity
 * window's decor view. The required-view lookups throw when an id is missing or a view has the
 * wrong type, naming the field in the message.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InspirationListActivity_ViewBinding implements Unbinder {
  private InspirationListActivity target;

  public InspirationListActivity_ViewBinding(InspirationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspirationListActivity_ViewBinding(InspirationListActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id. ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    InspirationListActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.krvList = null;
  }
}
