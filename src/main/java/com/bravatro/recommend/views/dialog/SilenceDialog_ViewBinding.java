/*
 * Connects SilenceDialog's fields to the views of its layout during ButterKnife.bind in build(),
 * and clears them in unbind(). Every lookup is required, so a layout without one of these ids, or
 * with a view of another type under it, throws at bind time instead of leaving a null field.
 * viewLine is looked up as a plain View and needs no type check.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class SilenceDialog_ViewBinding implements Unbinder {
  private SilenceDialog target;

  public SilenceDialog_ViewBinding(SilenceDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SilenceDialog target = this.target;
    // Prevents a second unbind() from running on a target that is already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvNeg = null;
    target.viewLine = null;
    target.tvPos = null;
    target.llParent = null;
  }
}
