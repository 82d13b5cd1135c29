/*
 * Binds the four view fields of ScoreAdapter.ListViewHolder to views found by id in the row, and
 * nulls them on unbind. ButterKnife.bind in the holder constructor reaches this class by its name.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class ScoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ScoreAdapter.ListViewHolder target;

  @UiThread
  public ScoreAdapter$ListViewHolder_ViewBinding(ScoreAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, and the typed ones also throw if the view is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreAdapter.ListViewHolder target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvCount = null;
    target.viewBottom = null;
  }
}
