/*
 * Wires the six view fields of an AwardsAdapter.ListViewHolder to views found by id under a source
 * view, and clears them again. The constructor fills every field, and unbind later nulls them and
 * drops the holder reference, so a second unbind throws IllegalStateException.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.customTextView.MediumTextView;

public class AwardsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AwardsAdapter.ListViewHolder target;

  public AwardsAdapter$ListViewHolder_ViewBinding(AwardsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given class. The quoted field name only
    // appears in the error raised when it is not.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", MediumTextView.class);
    target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", MediumTextView.class);
    target.tvAmountMx = Utils.findRequiredViewAsType(source, R.id.tv_amount_mx, "field 'tvAmountMx'", TextView.class);
    target.llGroupTitle = Utils.findRequiredViewAsType(source, R.id.ll_group_title, "field 'llGroupTitle'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AwardsAdapter.ListViewHolder target = this.target;
    // Clearing target before the fields means any later call stops here and touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.llYear = null;
    target.tvMonth = null;
    target.tvAmountMx = null;
    target.llGroupTitle = null;
    target.rvList = null;
  }
}
