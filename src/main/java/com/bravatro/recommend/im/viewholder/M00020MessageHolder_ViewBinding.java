/*
 * Fills the four view fields of an M00020MessageHolder from its item view by ID, and clears them
 * again on unbind. Each lookup throws, naming the field, if the ID is missing or the view has
 * another type.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class M00020MessageHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private M00020MessageHolder target;

  public M00020MessageHolder_ViewBinding(M00020MessageHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvArtificialTime = Utils.findRequiredViewAsType(source, R.id.tv_artificial_time, "field 'tvArtificialTime'", TextView.class);
  }

  @Override
  public void unbind() {
    M00020MessageHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.llRefresh = null;
    target.rvList = null;
    target.tvArtificialTime = null;
  }
}
