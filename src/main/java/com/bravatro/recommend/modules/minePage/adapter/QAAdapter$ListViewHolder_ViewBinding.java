/*
 * Fills the question, answer and bottom-divider fields of a QAAdapter.ListViewHolder from the
 * inflated item view, and unbind() nulls them. A missing or mistyped view fails in the
 * constructor, and a second unbind() throws because target is already null.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class QAAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; it is null once cleared.
   */
  private QAAdapter.ListViewHolder target;

  public QAAdapter$ListViewHolder_ViewBinding(QAAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    QAAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvAnswer = null;
    target.viewBottom = null;
  }
}
