/*
 * Fills the seven view fields of a PointsTaskAdapter.ViewHolder by id lookup under the inflated
 * item view, casting each to its field type, and unbind() nulls them again. A missing or mistyped
 * view fails in the constructor. A null target marks the binding as already cleared, so a second
 * unbind() throws.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class PointsTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; it is null once unbind() has run.
   */
  private PointsTaskAdapter.ViewHolder target;

  public PointsTaskAdapter$ViewHolder_ViewBinding(PointsTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // tvTitle and tvGoto are cast to MediumTextView, so the layout must declare those ids with
    // that view class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumTextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tvGoto'", MediumTextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PointsTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.llCount = null;
    target.tvDes = null;
    target.tvGoto = null;
    target.llItem = null;
  }
}
