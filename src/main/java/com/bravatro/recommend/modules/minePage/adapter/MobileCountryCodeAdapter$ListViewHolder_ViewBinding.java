/*
 * Binds a MobileCountryCodeAdapter.ListViewHolder to its item views. The constructor finds the
 * name, code and row views by id in source, casting each to its declared type, and unbind nulls
 * them again.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class MobileCountryCodeAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MobileCountryCodeAdapter.ListViewHolder target;

  public MobileCountryCodeAdapter$ListViewHolder_ViewBinding(
      MobileCountryCodeAdapter.ListViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong type throws, so the item layout must hold all three views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MobileCountryCodeAdapter.ListViewHolder target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCode = null;
    target.llItem = null;
  }
}
