/*
 * Finds the three views of a tag row by id and stores them in a MarkTagAdapter.ListViewHolder,
 * casting each to its field's type, and unbind nulls them again. Building the binding fails if the
 * row layout lacks any of these ids.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class MarkTagAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MarkTagAdapter.ListViewHolder target;

  public MarkTagAdapter$ListViewHolder_ViewBinding(MarkTagAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarkTagAdapter.ListViewHolder target = this.target;
    // The field is cleared before the views, so a repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvTxt = null;
    target.llItem = null;
  }
}
