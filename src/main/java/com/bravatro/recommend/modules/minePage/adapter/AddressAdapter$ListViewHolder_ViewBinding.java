/*
 * Binds AddressAdapter.ListViewHolder fields to the views of an address row by id and clears them
 * in unbind(). Every lookup passes an expected view class and fails if the view is missing.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class AddressAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind().
   */
  private AddressAdapter.ListViewHolder target;

  public AddressAdapter$ListViewHolder_ViewBinding(AddressAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvDefalut = Utils.findRequiredViewAsType(source, R.id.tv_defalut, "field 'tvDefalut'", TextView.class);
    target.tvUserinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tvUserinfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ListViewHolder target = this.target;
    // A second unbind() throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its view references after unbinding.
    target.tvDefalut = null;
    target.tvUserinfo = null;
    target.tvAddress = null;
    target.ivEdit = null;
    target.llItem = null;
    target.ivCopy = null;
  }
}
