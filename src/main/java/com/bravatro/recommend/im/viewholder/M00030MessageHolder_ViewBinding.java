/*
 * Fills the six view fields of an M00030MessageHolder, the button row, the two buttons and the
 * status row with its icon and text, from its item view by ID, and clears them on unbind. Each
 * lookup throws, naming the field, if the ID is missing or the view has another type.
 */
package com.bravatro.recommend.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.recommend.R;

public class M00030MessageHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private M00030MessageHolder target;

  public M00030MessageHolder_ViewBinding(M00030MessageHolder target, View source) {
    this.target = target;

    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.ivOpDes = Utils.findRequiredViewAsType(source, R.id.iv_op_des, "field 'ivOpDes'", ImageView.class);
    target.tvOpDes = Utils.findRequiredViewAsType(source, R.id.tv_op_des, "field 'tvOpDes'", TextView.class);
    target.llOpDes = Utils.findRequiredViewAsType(source, R.id.ll_op_des, "field 'llOpDes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    M00030MessageHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefuse = null;
    target.tvAccept = null;
    target.llOp = null;
    target.ivOpDes = null;
    target.tvOpDes = null;
    target.llOpDes = null;
  }
}
