/*
 * Looks up the views of MarkTagActivity's layout by id and stores them in the activity's fields,
 * then clears those fields again on unbind. Each lookup is required: a missing id or a view of the
 * wrong type makes ButterKnife throw, naming the field in the message. The binding keeps a
 * reference to the activity until unbind, and unbind may run only once.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class MarkTagActivity_ViewBinding implements Unbinder {
  private MarkTagActivity target;

  public MarkTagActivity_ViewBinding(MarkTagActivity target) {
    // Uses the window's decor view as the root of the search, so it must run after the activity
    // has set its content view, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MarkTagActivity_ViewBinding(MarkTagActivity target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.llToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_left, "field 'llToolbarLeft'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", MediumTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.gotoNext = Utils.findRequiredViewAsType(source, R.id.goto_next, "field 'gotoNext'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarkTagActivity target = this.target;
    // Clearing target before the fields makes any second unbind call fail here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.llToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.tvClose = null;
    target.rvList = null;
    target.gotoNext = null;
    target.ivSelect = null;
    target.tvTxt = null;
    target.llItem = null;
  }
}
