/*
 * Fills the five view fields of WalletToUpdateTipDialog when its build method calls
 * ButterKnife.bind, and nulls them in unbind. The dialog's setters and click handlers read these
 * fields, so they work only between bind and unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class WalletToUpdateTipDialog_ViewBinding implements Unbinder {
  private WalletToUpdateTipDialog target;

  public WalletToUpdateTipDialog_ViewBinding(WalletToUpdateTipDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view type differs,
    // so the layout must provide all five views.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletToUpdateTipDialog target = this.target;
    // A second unbind throws, because the first one clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvOk = null;
    target.ivClose = null;
    target.llParent = null;
    target.tvCustomer = null;
  }
}
