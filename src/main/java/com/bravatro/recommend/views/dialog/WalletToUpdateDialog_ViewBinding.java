package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the three bound views of a WalletToUpdateDialog from the inflated layout.
 */
public class WalletToUpdateDialog_ViewBinding implements Unbinder {
  private WalletToUpdateDialog target;

  public WalletToUpdateDialog_ViewBinding(WalletToUpdateDialog target, View source) {
    this.target = target;

    target.tvGotoUpdate = Utils.findRequiredViewAsType(source, 2131363983, "field 'tvGotoUpdate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, 2131362608, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, 2131363010, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletToUpdateDialog target = this.target;
    // target is cleared on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoUpdate = null;
    target.ivClose = null;
    target.llParent = null;
  }
}
