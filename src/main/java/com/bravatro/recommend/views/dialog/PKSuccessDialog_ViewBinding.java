/*
 * Binds the four views of a PKSuccessDialog to their layout ids and nulls them on unbind. The
 * constructor runs from ButterKnife.bind inside build(). unbind throws if it is called a second
 * time.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class PKSuccessDialog_ViewBinding implements Unbinder {
  private PKSuccessDialog target;

  public PKSuccessDialog_ViewBinding(PKSuccessDialog target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has a different type.
    target.tvGotoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_goto_update, "field 'tvGotoUpdate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    PKSuccessDialog target = this.target;
    // The target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoUpdate = null;
    target.ivClose = null;
    target.llParent = null;
    target.tvDes = null;
  }
}
