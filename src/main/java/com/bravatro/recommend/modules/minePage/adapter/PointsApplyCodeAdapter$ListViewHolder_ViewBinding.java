/*
 * Binds the text view and divider of a PointsApplyCodeAdapter row to its holder's fields by
 * resource id, and nulls them on unbind. A missing id or a wrong view type makes the constructor
 * throw.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class PointsApplyCodeAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PointsApplyCodeAdapter.ListViewHolder target;

  @UiThread
  public PointsApplyCodeAdapter$ListViewHolder_ViewBinding(
      PointsApplyCodeAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    PointsApplyCodeAdapter.ListViewHolder target = this.target;
    // Clearing twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxt = null;
    target.viewLine = null;
  }
}
