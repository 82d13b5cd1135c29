/*
 * Binds InspirationActivity's status spacer, back button, title and KocRecyclerView from a view
 * tree, and unbinds them. The one-argument constructor uses the activity window's decor view as
 * its root. A missing id or wrong view type makes the required-view lookups throw, naming the
 * field in the message.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;

public class InspirationActivity_ViewBinding implements Unbinder {
  private InspirationActivity target;

  public InspirationActivity_ViewBinding(InspirationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspirationActivity_ViewBinding(InspirationActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id. ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.krvList = Utils.findRequiredViewAsType(source, R.id.krv_list, "field 'krvList'", KocRecyclerView.class);
  }

  @Override
  public void unbind() {
    InspirationActivity target = this.target;
    // Clearing works only once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.krvList = null;
  }
}
