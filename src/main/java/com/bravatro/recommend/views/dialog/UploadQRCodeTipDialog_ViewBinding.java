/*
 * Fills the dialog's three text fields and its parent layout from a root view, each required to
 * exist and match its type, and nulls them on unbind.
 */
package com.bravatro.recommend.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravatro.recommend.R;

public class UploadQRCodeTipDialog_ViewBinding implements Unbinder {
  private UploadQRCodeTipDialog target;

  public UploadQRCodeTipDialog_ViewBinding(UploadQRCodeTipDialog target, View source) {
    this.target = target;

    target.tvOpencamera = Utils.findRequiredViewAsType(source, R.id.tv_opencamera_0912, "field 'tvOpencamera'", TextView.class);
    target.tvOpenpics = Utils.findRequiredViewAsType(source, R.id.tv_openpics_0914, "field 'tvOpenpics'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The parent layout must be a LinearLayout; build later replaces its layout params.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent_04ca, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadQRCodeTipDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpencamera = null;
    target.tvOpenpics = null;
    target.tvCancel = null;
    target.llParent = null;
  }
}
