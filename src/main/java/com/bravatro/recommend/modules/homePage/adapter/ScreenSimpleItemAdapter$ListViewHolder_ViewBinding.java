/*
 * Binds the text view, selection icon and item layout of ScreenSimpleItemAdapter.ListViewHolder
 * from the row view by id, failing if any is missing or has the wrong type. unbind clears the
 * holder reference first and then nulls the three fields, so unbind works once and a repeat call
 * throws.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class ScreenSimpleItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ScreenSimpleItemAdapter.ListViewHolder target;

  public ScreenSimpleItemAdapter$ListViewHolder_ViewBinding(
      ScreenSimpleItemAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScreenSimpleItemAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxt = null;
    target.ivSelect = null;
    target.llItem = null;
  }
}
