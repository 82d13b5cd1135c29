package com.bravatro.recommend.modules.tbPage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, naming the field, if the id is absent.
    // findRequiredViewAsType also throws if the view is the wrong type.
    target.viewTop = Utils.findRequiredView(source, 2131364437, "field 'viewTop'");
    target.rivImg = Utils.findRequiredViewAsType(source, 2131363443, "field 'rivImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131364081, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, 2131364194, "field 'tvStatus'", TextView.class);
    target.tvStatusDes = Utils.findRequiredViewAsType(source, 2131364195, "field 'tvStatusDes'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, 2131364218, "field 'tvTime'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, 2131362072, "field 'civHead'", CircleImageView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, 2131364103, "field 'tvOp'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, 2131363007, "field 'llOp'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, 2131362955, "field 'llItem'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, 2131364378, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.viewTop = null;
    target.rivImg = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvStatusDes = null;
    target.tvTime = null;
    target.civHead = null;
    target.tvOp = null;
    target.llOp = null;
    target.llItem = null;
    target.viewBottom = null;
  }
}
