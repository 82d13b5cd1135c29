package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddressAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ListViewHolder target;

  public AddressAdapter$ListViewHolder_ViewBinding(AddressAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvDefalut = Utils.findRequiredViewAsType(source, 2131363936, "field 'tvDefalut'", TextView.class);
    target.tvUserinfo = Utils.findRequiredViewAsType(source, 2131364269, "field 'tvUserinfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131363825, "field 'tvAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, 2131362623, "field 'ivEdit'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", LinearLayout.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, 2131362613, "field 'ivCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ListViewHolder target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled so the holder keeps no view afterwards.
    target.tvDefalut = null;
    target.tvUserinfo = null;
    target.tvAddress = null;
    target.ivEdit = null;
    target.llItem = null;
    target.ivCopy = null;
  }
}
