/*
 * Writes and clears the three view fields of WalletToUpdateDialog for ButterKnife.bind. Those
 * fields are package-private, while context, dialog and display, which this binder never touches,
 * are private.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class WalletToUpdateDialog_ViewBinding implements Unbinder {
  private WalletToUpdateDialog target;

  public WalletToUpdateDialog_ViewBinding(WalletToUpdateDialog target, View source) {
    this.target = target;

    // Throws at bind time if the id is absent or the view is not of the stated type.
    target.tvGotoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_goto_update, "field 'tvGotoUpdate'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletToUpdateDialog target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoUpdate = null;
    target.ivClose = null;
    target.llParent = null;
  }
}
