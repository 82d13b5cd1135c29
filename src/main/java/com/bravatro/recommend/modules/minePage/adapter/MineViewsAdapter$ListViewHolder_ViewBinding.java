/*
 * Binds a MineViewsAdapter.ListViewHolder to its item views. The constructor finds four required
 * views by id in source and stores them in the holder, and unbind nulls them again.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class MineViewsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MineViewsAdapter.ListViewHolder target;

  public MineViewsAdapter$ListViewHolder_ViewBinding(MineViewsAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // viewPoint is kept as a plain View. A missing id, or a wrong type for the cast views, throws.
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineViewsAdapter.ListViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.viewPoint = null;
    target.tvName = null;
    target.llItem = null;
  }
}
