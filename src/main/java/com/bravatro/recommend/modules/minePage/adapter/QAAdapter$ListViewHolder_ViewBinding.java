package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the three row views by numeric id. Each lookup throws if the view is missing or, for the
 * two text fields, is not a TextView.
 */
public class QAAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private QAAdapter.ListViewHolder target;

  public QAAdapter$ListViewHolder_ViewBinding(QAAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, 2131364151, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, 2131363832, "field 'tvAnswer'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, 2131364378, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    // target is cleared first so a repeated unbind throws, and then the fields are nulled.
    QAAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvAnswer = null;
    target.viewBottom = null;
  }
}
