/*
 * Wires a ClaimAdapter.ViewHolder to the views of one item layout and later releases them. The
 * constructor looks up each required view by id in the source view, casts it where a type is
 * named, and stores it in the holder's matching field. unbind reverses this by nulling every
 * field. The binding keeps its target until unbind, which can run once only.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuichat.R;

public class ClaimAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClaimAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the item
   * layout must contain all eleven ids.
   */
  public ClaimAdapter$ViewHolder_ViewBinding(ClaimAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.tvTaskname = Utils.findRequiredViewAsType(source, R.id.tv_taskname, "field 'tvTaskname'", TextView.class);
    target.tvWorktype = Utils.findRequiredViewAsType(source, R.id.tv_worktype, "field 'tvWorktype'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'tvTodo'", TextView.class);
    // viewLine is kept as a plain View, so no cast is made for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    ClaimAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw here instead of nulling the holder's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlatform = null;
    target.tvOrderId = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvBrand = null;
    target.tvPlatform = null;
    target.tvTaskname = null;
    target.tvWorktype = null;
    target.tvOrderStatus = null;
    target.tvTodo = null;
    target.viewLine = null;
  }
}
